/*
 * Shows a small error window with a message label and a button that closes it. Callers first build
 * the window with new FenAlerte() and then call alerte or alerteDel. Those static methods write
 * into the label of the most recently built window, because the label is held in a static field.
 */
package project.pricerun.fabcroset;

import java.awt.Color;
import java.awt.Font;
import java.awt.Image;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JLabel;

public class FenAlerte {
	public JFrame f;
	/**
	 * Static, so each new window replaces it. alerte and alerteDel only reach the newest window,
	 * and calling them before any window exists throws a NullPointerException.
	 */
	public static JLabel lab;
	public JButton button;
	public JButton buttonGhost;
	
	private static Color color1;
	private static Color color2;

	FenAlerte(){
		
		color1 = new Color(60, 60, 60);
		color2 = new Color(225, 225, 225);
		
		f = new JFrame("Erreur");

		f.getContentPane().setBackground(color1);
		f.setSize(250,150);
		f.setResizable(false);
		f.setLocationRelativeTo(Launcher.f);
		f.setLayout(null);
		 Toolkit kit = Toolkit.getDefaultToolkit();
		 Image img = kit.getImage("pictures/error.png");
		 f.setIconImage(img);
		 
		lab = new JLabel("");
		lab.setBounds(20, 20, 200, 20);
		lab.setFont(new Font("Carlito", Font.PLAIN, 15));
		lab.setForeground(color2);	
		
		buttonGhost = new JButton();
		buttonGhost.setBounds(1, 1, 1, 1);
		
		button = new JButton("Compris");
		button.setBounds(20, 60, 195, 30);
		button.setBackground(new Color(50, 50, 50));
		button.setForeground(color2);
		button.setBorderPainted(false);
		
		
		button.addActionListener(new ActionListener() {

			@Override
			public void actionPerformed(ActionEvent e) {
					
						// Disposes only this window; the main window behind it stays open.
						f.dispose(); 
			
			}
		
		
		});
		
		
	
		f.add(lab);
		f.add(buttonGhost);
		f.add(button);
		
		f.setVisible(true);
		
	}
	
	public static void alerte() {
		
		lab.setText("Données non valide");
		
	}
	public static void alerteDel() {
		
		lab.setText("Aucune entrée sélectionnée.");
		
	}
	

}
