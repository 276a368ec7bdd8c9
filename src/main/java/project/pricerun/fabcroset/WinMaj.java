package project.pricerun.fabcroset;

import java.awt.Color;
import java.awt.Desktop;
import java.awt.Font;
import java.awt.Image;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.IOException;
import java.net.URI;
import java.net.URISyntaxException;

import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;

/**
 * Update notice window, opened by Launcher.readFichier when the published version differs from the
 * running one.
 */
public class WinMaj
{
	//Creation fenetre pour un fenetre de mise a jours
	public JFrame f;
	
	/**
	 * Static, so each new WinMaj replaces it.
	 */
	public static JTextArea lab;
	public JButton buttonGhost, buttonMaj, buttonNoMaj;
	
	//Couleurs de la fenetre de mise a jour 
	private static Color color1, color2;
	
	public String url; //Url de la page de telechargement
	
	WinMaj()
	{
		//Definition des couleurs
		color1 = new Color(60,60,60);
		color2 = new Color(225,225,225);
		//Information de la fenetre de mise a jour
		f = new JFrame("Information");
		// This frame keeps JFrame's default close operation, so closing it from the title bar only
		// hides it.
		f.getContentPane().setBackground(color1);
		f.setSize(250,175);
		f.setResizable(false); //Fenetre non redimensionnable
		// Centered on the main window. If Launcher.f is null, it is centered on the screen.
		f.setLocationRelativeTo(Launcher.f); //Definition d'une position precise en fonction d'une autre fenetre qui est la fenetre principal
		f.getContentPane().setLayout(null); //Positionnement absolu des composants
		
		Toolkit kit = Toolkit.getDefaultToolkit();
		Image img = kit.getImage("pictures/tpLogo.png");
		f.setIconImage(img); //Definir un icone pour la fenetre
		
		//Information sur la JLabelTitre de la fenetre de mise a jours
		JLabel labTitre = new JLabel("Mise à jour disponible.");
		labTitre.setBounds(20,20,450,25);
		labTitre.setFont(new Font("Carlito",Font.BOLD,20));
		labTitre.setForeground(color2);
		
		lab = new JTextArea();
		lab.setBounds(20,60,430,150);
		lab.setBackground(color1);
		lab.setFont(new Font("Carlito",Font.PLAIN,15));
		lab.setForeground(color2);
		//Appel du JScrollPane specifique aux JTextArea
		JScrollPane jsp = new JScrollPane(lab);
		jsp.setBounds(20,60,400,150);
		
		buttonGhost = new JButton();
		// Zero-sized, so it takes no visible space.
		buttonGhost.setBounds(1,1,0,0);
		
		//Parametre du bouton de mise a jours
		buttonMaj = new JButton("Télécharger");
		buttonMaj.setBounds(20,50,192,30);
		buttonMaj.setBackground(new Color(40,100,40));
		buttonMaj.setForeground(color2);
		buttonMaj.setBorderPainted(false);
		buttonMaj.addActionListener(new ActionListener()
		{
			@Override
			public void actionPerformed(ActionEvent arg0)
			{
				try
				{
					//Ouvre la page de téléchargement
					url = "https://updates.example/free-download/applications/application-TravelPrice.php";
					Desktop.getDesktop().browse(new URI(url));
					System.exit(0); //Fermeture forcee de l'application
				}
				catch (IOException e1)
				{
					e1.printStackTrace();
				}
				catch (URISyntaxException e1)
				{
					e1.printStackTrace();
				}
			}
		});
		
		//Parametre du bouton de fermeture de la fenetre
		buttonNoMaj = new JButton("Fermer");
		buttonNoMaj.setBounds(20,91,192,30);
		buttonNoMaj.setBackground(new Color(100,40,40));
		buttonNoMaj.setForeground(color2);
		buttonNoMaj.setBorderPainted(false);
		buttonNoMaj.addActionListener(new ActionListener()
		{
			@Override
			public void actionPerformed(ActionEvent arg0)
			{
				// Only this window closes. The main window stays open with its exit-on-close
				// behavior.
				f.dispose();
			}
		});
		
		f.getContentPane().add(labTitre);
		
		f.getContentPane().add(buttonGhost);
		f.getContentPane().add(buttonMaj);
		f.getContentPane().add(buttonNoMaj);
		
		f.setVisible(true);
	}
}
