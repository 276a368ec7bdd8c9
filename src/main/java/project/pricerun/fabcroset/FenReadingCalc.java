/*
 * Shows the result of a route calculation and lets the user save or discard it. Calculator builds
 * the window and then fills its text through the static getLabResultat. The save button reads the
 * towns and the distance from the Launcher fields, and the price and duration from Calculator's
 * static results. It appends the entry through DataSave.enregistrement if sauvegarde.json exists,
 * or creates the file through firstEnregistrement if it does not. It then calls Launcher.reUpload,
 * closes the window and clears the route fields. The cancel button closes the window and clears
 * the same fields without saving.
 */
package project.pricerun.fabcroset;

import java.awt.Color;
import java.awt.Font;
import java.awt.Image;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;

import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JTextArea;

/**
 * fenetre d'affichage du résultat
 * propose d'enregistrer ou non le trajet
 * En cas d'enregistrement, renvoie directement a l'interface.
 * 
 *
 */
public class FenReadingCalc  {


	private JFrame f;
	private JButton jbAdd;
	private JButton jbAnnule;
	/**
	 * Static, so each new window replaces it, and getLabResultat always returns the area of the
	 * latest window.
	 */
	private static JTextArea jtaResultat;
	
	//Couleur du theme
	private Color color1 = new Color(60,60,60);
	private Color color2 = new Color(225,225,225);
	
	/**
	 * Hours and minutes as text, filled only when the user saves and passed to DataSave.
	 */
	public static String hr;
	public static String mi;
	
	FenReadingCalc(){
		
		
		//creation champs
		f=new JFrame("Résultat du calcul");
		f.getContentPane().setBackground(color1);
		f.setLayout(null);
		f.setSize(555,190);
		f.setResizable(false);
		f.setLocationRelativeTo(Launcher.f);			// configuration générale
		 Toolkit kit = Toolkit.getDefaultToolkit();
		 Image img = kit.getImage("pictures/tpLogo.png");
		 f.setIconImage(img);

		
		
		
		// JtextArea
		jtaResultat = new JTextArea("");
		jtaResultat.setBounds(20, 20, 500, 72);
		jtaResultat.setBackground(color1);
		jtaResultat.setForeground(color2);
		jtaResultat.setFont(new Font("Carlito",Font.PLAIN, 15 ));
		jtaResultat.setEditable(false);
		

		// JButton
		
		jbAdd=new JButton("Enregistrer");													//bouton enregistré/renvoi a l'interface
		jbAdd.setBounds(20, 100, 240, 30);
		jbAdd.setBackground(new Color(40, 100, 40));
		jbAdd.setForeground(color2);
		jbAdd.setBorderPainted(false);
		
		jbAdd.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				String villeDepart;
				String villeArrivee;
				String distance;
				String prix;

					villeDepart = Launcher.textVilleDep.getText();
					villeArrivee = Launcher.textVilleArrivee.getText();
					distance = Launcher.textDistance.getText();
					// The cast works because Calculator stores the price as the String from
					// Double.toString, for example "27.5".
					prix = (String) Calculator.resultat;
					hr = Integer.toString(Calculator.heureRestante);
					mi = Integer.toString(Calculator.minutes);
					
					
					File file = new File("sauvegarde.json");	// création instance de la class File
				
					// The existence check picks between appending to the saved array and creating
					// the file with this single entry.
					if (file.exists()) {
						
						DataSave.enregistrement(villeDepart, villeArrivee, distance, prix, hr, mi);
						// Runs after the write, so the refresh comes after the new entry is in the
						// file.
						Launcher.reUpload();
						f.dispose(); //// ferme la fenetre
						// Only the three route fields are cleared; fuel price and consumption keep
						// their values for the next calculation.
						Launcher.textVilleDep.setText(""); //remis a zero les champs
						Launcher.textVilleArrivee.setText("");
						Launcher.textDistance.setText("");
						
						
					}else {
						
						DataSave.firstEnregistrement(villeDepart, villeArrivee, distance, prix, hr, mi);
						Launcher.reUpload();
						f.dispose(); // ferme fenetre
						Launcher.textVilleDep.setText(""); //remise à zero des champs
						Launcher.textVilleArrivee.setText("");
						Launcher.textDistance.setText("");
						
						
					}
					
			}
		});
		
		 jbAnnule =new JButton("Annuler");													// bouton d'annulation / renvoi a l'interface
		 jbAnnule.setBounds(280, 100, 240, 30);
		 jbAnnule.setBackground(new Color(100, 40, 40));
		 jbAnnule.setForeground(color2);
		 jbAnnule.setBorderPainted(false);
		
		jbAnnule.addActionListener(new ActionListener() {

			@Override
			public void actionPerformed(ActionEvent e) {
			
					f.dispose();
					Launcher.textVilleDep.setText("");
					Launcher.textVilleArrivee.setText("");
					Launcher.textDistance.setText("");
				
				
			}
			
		});
				
		
	
		// ajout component 
		f.add(jtaResultat);
		f.add(jbAdd);
		f.add(jbAnnule);
		f.setVisible(true);	// mise en fonction de la fenetre 

		
	}

	/**
	 * Has an empty body; the constructor has already shown the window.
	 */
	public void setVisible(boolean b) {
		
	}

	public static JTextArea getLabResultat() {
		return jtaResultat;
	}
}
