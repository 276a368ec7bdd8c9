package project.pricerun.fabcroset;

import java.awt.Color;
import java.awt.Desktop;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Image;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.URI;
import java.net.URISyntaxException;
import java.net.URL;
import java.net.URLConnection;

import javax.swing.AbstractButton;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.SwingConstants;
import javax.swing.border.EmptyBorder;
import javax.swing.plaf.basic.BasicScrollBarUI;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.DefaultTableModel;
import javax.swing.table.JTableHeader;

/**
 * Main window of the fuel cost calculator. Its widgets are static so that the listeners and
 * reUpload can reach them without an instance.
 */
public class Launcher
{
	//v1.2.5.20220118
	public static String version = "1.2.5.20220118"; //Version du programme
	/**
	 * Holds null again once the read loop ends.
	 */
	public static String inputLine; //Lecture de la version du programme dans la version du site
	/**
	 * Only the last line read from the version file survives here. It stays null if the file had
	 * no lines.
	 */
	public static String res; //Derniere version lue sur le site
	
	//Creation fenetre principale
	public static JFrame f;
	
	//Création des panels du main
	private JLabel labVilleDep, labVilleArrivee,
	labDistance, labKMcent, labPrixCarbu, labelImg;
	
	//Creation des zones de saisies du main
	public static JTextField textVilleDep, textVilleArrivee,
	textDistance, textKMcent, textPrixCarbu;
	
	protected static JTable jt;
	
	private static JScrollPane sp;
	
	//En-tete qui a deja son listener de tri
	private static JTableHeader headerEcoute;
	
	//Creation des boutons du main
	private JButton jbWebDist, jbDel, jbCalcul, jbGhost;
	
	//Creation couleurs du main
	protected static Color color1, color2;
	
	public String url; //String pour les URL
	
	/**
	 * Fetches the published version and opens WinMaj when it differs from version. The strings are
	 * compared exactly, so any difference counts, older or newer. Every failure is only printed,
	 * including an empty file that leaves res null.
	 */
	public static void readFichier()
	{
		try
		{
			//Verification de la mise a jour
			URL travelPrice = new URL(System.getProperty("travelprice.versionUrl", "https://updates.example/VersionApp/versionTravelPrice.txt"));
			URLConnection yc = travelPrice.openConnection(); 
			BufferedReader in = new BufferedReader(new InputStreamReader(yc.getInputStream()));
			// Each line overwrites res, so a multi-line file is judged by its last line.
			while ((inputLine = in.readLine()) != null) 
			{
				//Lecture du site et ajout dans la String res
				res = inputLine;
			}
			//Test de la version 
			if(!res.equals(version))
			{
				//Comparaison de la version du programme avec celle du site
				//Si differente on lance la fenetre de mise a jour
				new WinMaj();
			}
			// This is not reached when an exception is thrown above, so the reader stays open in
			// that case.
			in.close();
		}
		catch(Exception ee)
		{
			ee.printStackTrace();
		}
	}
	
	//Creation de la fenetre principal
	Launcher()
	{
		//Definition des couleurs
		color1 = new Color(60,60,60);
		color2 = new Color(225,225,225);
		
		//Information de la fenetre principal
		f = new JFrame("Travel Price");
		f.getContentPane().setBackground(color1); //Couleur de fond
		f.setSize(780,664); //Dimension de la fenetre en pixel
		// With no layout manager, each component below shows only at the bounds given to it.
		f.getContentPane().setLayout(null);
		f.setResizable(false); //Fenetre non redimensionnable
		f.setLocationRelativeTo(null); //Definir une position de la fenetre
		f.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE); //Fermeture de l'application a la fermeture de la fenetre
		Toolkit kit = Toolkit.getDefaultToolkit();
		Image img = kit.getImage("pictures/tpLogo.png");
		f.setIconImage(img); //Definir une icone pour la fenetre
		
		jbGhost = new JButton();
		// Zero width and height, so it takes no visible space.
		jbGhost.setBounds(1,1,0,0);
		jbGhost.setBackground(color1);
		jbGhost.setBorderPainted(false);
		
		//Creation du bouton jbWebDist
		jbWebDist = new JButton("Connaitre la distance d'une ville à l'autre.");
		jbWebDist.setHorizontalAlignment(AbstractButton.RIGHT);
		jbWebDist.setBounds(490,2,275,15);
		jbWebDist.setBackground(color1);
		jbWebDist.setForeground(new Color(145,145,245));
		jbWebDist.setBorderPainted(false);
		jbWebDist.setOpaque(false);
		jbWebDist.addActionListener(new ActionListener()
		{
			@Override
			public void actionPerformed(ActionEvent arg0)
			{
				try
				{
					//URL pour le site qui peut etre utilise pour connaitre la distance d'une ville a une autre
					url = "https://calculerlesdistances.com/";
					Desktop.getDesktop().browse(new URI(url));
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
		
		//JLabel du main et ses parametres
		labVilleDep = new JLabel("Ville de départ :");
		labVilleDep.setBounds(20,20,105,20);
		labVilleDep.setForeground(color2);
		
		//JTextField du main et ses parametres
		textVilleDep = new JTextField();
		textVilleDep.setBounds(20,40,105,20);
		textVilleDep.setHorizontalAlignment(SwingConstants.LEFT);
		textVilleDep.setBackground(new Color(90,90,90));
		textVilleDep.setForeground(color2);
		textVilleDep.setBorder(null);
		
		//JLabel du main et ses parametres
		labVilleArrivee = new JLabel("Ville d'arrivée :");
		labVilleArrivee.setBounds(135,20,105,20);
		labVilleArrivee.setForeground(color2);
		
		//JTextField du main et ses parametres
		textVilleArrivee = new JTextField();
		textVilleArrivee.setBounds(135,40,105,20);
		textVilleArrivee.setHorizontalAlignment(SwingConstants.LEFT);
		textVilleArrivee.setBackground(new Color(90,90,90));
		textVilleArrivee.setForeground(color2);
		textVilleArrivee.setBorder(null);
		
		//JLabel du main et ses parametres
		labDistance = new JLabel("Nombre de km :");
		labDistance.setBounds(250,20,105,20);
		labDistance.setForeground(color2);
		
		//JTextField du main et ses parametres
		textDistance = new JTextField();
		textDistance.setBounds(250,40,105,20);
		textDistance.setHorizontalAlignment(SwingConstants.LEFT);
		textDistance.setBackground(new Color(90,90,90));
		textDistance.setForeground(color2);
		textDistance.setBorder(null);
		
		//JLabel du main et ses parametres
		labKMcent = new JLabel("Conso (L/100) :");
		labKMcent.setBounds(365,20,105,20);
		labKMcent.setForeground(color2);
		
		//JTextField du main et ses parametres
		textKMcent = new JTextField("7.5");
		textKMcent.setBounds(365,40,105,20);
		textKMcent.setHorizontalAlignment(SwingConstants.LEFT);
		textKMcent.setBackground(new Color(90,90,90));
		textKMcent.setForeground(color2);
		textKMcent.setBorder(null);
		
		//JLabel du main et ses parametres
		labPrixCarbu = new JLabel("Prix du carburant :");
		labPrixCarbu.setBounds(480,20,105,20);
		labPrixCarbu.setForeground(color2);
		
		//JTextField du main et ses parametres
		textPrixCarbu = new JTextField("1.75");
		textPrixCarbu.setBounds(480,40,105,20);
		textPrixCarbu.setHorizontalAlignment(SwingConstants.LEFT);
		textPrixCarbu.setBackground(new Color(90,90,90));
		textPrixCarbu.setForeground(color2);
		textPrixCarbu.setBorder(null);
		
		//Creation du bouton jbCalcul
		jbCalcul = new JButton("Calculer");
		jbCalcul.setBounds(595,39,140,22);
		jbCalcul.setBackground(new Color(40,100,40));
		jbCalcul.setForeground(color2);
		jbCalcul.setBorderPainted(false);
		//Action basique sur le bouton jbCalcul
		jbCalcul.addActionListener(new ActionListener()
		{
			@Override
			public void actionPerformed(ActionEvent e)
			{
				// The table is reloaded after the calculation so that its result is shown.
				Calculator.calcul();
				reUpload();
			}
		});
		
		//Creation et parametre de l'icone du main
		ImageIcon icone = new ImageIcon("pictures/carblue.png");
		labelImg = new JLabel();
		labelImg.setIcon(icone);
		labelImg.setBounds(20,480,150,150);
		
		//Creation et parametre du tableau JTable
		jt = new JTable();
		//Hauteur des lignes du JTable
		jt.setRowHeight(25);
		//Parametre de couleur et de police de texte
		jt.setBackground(color1);
		jt.setForeground(color2);
		jt.setFont(new Font("Carlito", Font.PLAIN,16));
		// setModel in reUpload creates a fresh sorter each time, so the chosen sort order is lost
		// on every reload.
		jt.setAutoCreateRowSorter(true);
		//Couleurs de la selection
		jt.setSelectionBackground(new Color(90,90,90));
		jt.setSelectionForeground(new Color(233,240,45));
		//Definition des grilles
		jt.setShowHorizontalLines(true);
		jt.setShowVerticalLines(false);
		
		sp = new JScrollPane(jt);
		sp.setBounds(20,74,730,491);
		sp.getVerticalScrollBar().setBackground(color1);
		sp.getVerticalScrollBar().setPreferredSize(new Dimension(15,491));
		// This replaces the default color setup and only sets the thumb color.
		sp.getVerticalScrollBar().setUI(new BasicScrollBarUI()
		{
			@Override
			protected void configureScrollBarColors()
			{
				this.thumbColor = new Color(90,90,90);
			}
		});
		sp.setOpaque(false);
		sp.getViewport().setOpaque(false);
		sp.setBorder(new EmptyBorder(0,0,0,0));
		sp.getViewport().setBorder(null);
		sp.setViewportView(jt);
		
		//Creation du bouton jbDel
		jbDel = new JButton("/!\\ Supprimer /!\\");
		jbDel.setBounds(595,575,140,22);
		jbDel.setBackground(new Color(100,40,40));
		jbDel.setForeground(color2);
		jbDel.setBorderPainted(false);
		jbDel.addActionListener(new ActionListener()
		{
			@Override
			public void actionPerformed(ActionEvent e)
			{
				// getSelectedRow gives -1 when nothing is selected, and -1 is never selected, so
				// the alert branch runs.
				if(jt.isRowSelected(jt.getSelectedRow()))
				{
					// This is a row index in the view, so with the row sorter on it follows the
					// displayed order.
					int id = jt.getSelectedRow();
					String villeDepart = jt.getValueAt(jt.getSelectedRow(), 0).toString();
					String villeArrivee = jt.getValueAt(jt.getSelectedRow(), 1).toString();
					String distance = jt.getValueAt(jt.getSelectedRow(), 2).toString();
					String somme = jt.getValueAt(jt.getSelectedRow(), 3).toString();
					// The cells are passed as text, read from columns 0 to 3 of the selected row.
					DataSave.suppression(id, villeDepart, villeArrivee, distance, somme);
					reUpload();
				}
				else
				{
					new FenAlerte();
					FenAlerte.alerteDel();
				}
			}
		});
		
		//Ajout des composants a la fenetre
		f.getContentPane().add(jbGhost);
		f.getContentPane().add(jbWebDist);
		f.getContentPane().add(labVilleDep);
		f.getContentPane().add(textVilleDep);
		f.getContentPane().add(labVilleArrivee);
		f.getContentPane().add(textVilleArrivee);
		f.getContentPane().add(labDistance);
		f.getContentPane().add(textDistance);
		f.getContentPane().add(labKMcent);
		f.getContentPane().add(textKMcent);
		f.getContentPane().add(labPrixCarbu);
		f.getContentPane().add(textPrixCarbu);
		f.getContentPane().add(sp);
		f.getContentPane().add(jbCalcul);
		f.getContentPane().add(jbDel);
		f.getContentPane().add(labelImg); //Ajoute en dernier, donc sous le tableau
		f.setVisible(true);
	}
	
	//Methode pour reUpload la table
	public static void reUpload()
	{
		// Creation et recuperation du fichier
		File file = new File("sauvegarde.json");
		// Without the save file nothing changes, so on a first start the table stays empty.
		if(file.exists()) //Test de l'existence du fichier
		{
			//Recuperation du modele de donnees
			DefaultTableModel dm = view();
			//Mise a jour de la table jt
			jt.setModel(dm);
			
			//Renderer commun pour centrer les cellules
			DefaultTableCellRenderer centerRenderer = new DefaultTableCellRenderer();
			//Centrage horizontal
			centerRenderer.setHorizontalAlignment(JLabel.CENTER);
			//Centre l'element de la colonne
			jt.getColumnModel().getColumn(0).setCellRenderer(centerRenderer);
			// Columns 1 to 4 are centered the same way. setModel rebuilds the columns, so this has
			// to run after every reload, and the model must have at least five columns.
			jt.getColumnModel().getColumn(1).setCellRenderer(centerRenderer);
			jt.getColumnModel().getColumn(2).setCellRenderer(centerRenderer);
			jt.getColumnModel().getColumn(3).setCellRenderer(centerRenderer);
			jt.getColumnModel().getColumn(4).setCellRenderer(centerRenderer);
			
			jt.getTableHeader().setBackground(new Color(90,90,90));
			jt.getTableHeader().setForeground(color2);
			jt.getTableHeader().setFont(new Font("Carlito", Font.BOLD,18));
			
			JTableHeader header = jt.getTableHeader();
			// The header's default renderer is assumed to be a DefaultTableCellRenderer, and the
			// cast fails otherwise.
			DefaultTableCellRenderer leftRenderer = (DefaultTableCellRenderer)header.getDefaultRenderer();
			leftRenderer.setHorizontalAlignment(JLabel.CENTER);
			// setModel keeps the header, so its listener is added only once.
			if(header == headerEcoute)
			{
				return;
			}
			headerEcoute = header;
	
			jt.getTableHeader().addMouseListener(new MouseListener()
			{
			
				@Override 
				public void mouseReleased(MouseEvent e)
				{
				}
				@Override 
				public void mousePressed(MouseEvent e)
				{
				}
				@Override 
				public void mouseExited(MouseEvent e)
				{
				}
				@Override 
				public void mouseEntered(MouseEvent e)
				{
				}
				@Override 
				public void mouseClicked(MouseEvent e)
				{
					// A left click on a header also sorts the rows through the row sorter, besides
					// calling reEnregistrement.
					if(e.getButton()==MouseEvent.BUTTON1)
					{
						DataSave.reEnregistrement();
					}
					if(e.getButton()==MouseEvent.BUTTON3)
					{
					}
				}
			});
		}
	}
	
	//Lancement de l'application
	public static void main(String[] args)
	{
		//Appel du constructeur de la classe Launcher pour l'afficher
		new Launcher();
		//Appel de fonction utilises avec l'affichage de la fenetre
		reUpload();
		// The constructor above must run before reUpload because jt is built there. The update
		// check runs last so that the window it may open can be placed relative to f.
		readFichier();
	}
	
	//Recuperation du modele du tableau de sauvegarde
	public static DefaultTableModel view()
	{
		// reUpload relies on this model having at least five columns.
		return DataSave.affichage();
	}
}
