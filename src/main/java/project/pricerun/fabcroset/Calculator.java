package project.pricerun.fabcroset;

/**
 * 
 * Calcul du prix et de la durée du trajet
 */
public class Calculator  extends Launcher{

	public static Object resultat;
	
	public static int heureRestante;
	public static int minutes;
	
	public static void calcul()  {
		
		// The static results are cleared on every run, because the loop below adds to
		// heureRestante and FenReadingCalc reads both fields when the trip is saved.
		heureRestante = 0;
		minutes = 0;
		
		
		try {
			String villeDepart =  textVilleDep.getText();			// récupération des valeurs
			String villeArrivee = textVilleArrivee.getText();
			
			Double Km = Double.parseDouble(textDistance.getText());
			Double KmCent = Double.parseDouble(textKMcent.getText());	// regroupe tout les traitements d'exception
			Double PrixEssence = Double.parseDouble(textPrixCarbu.getText());  // sachant qu'il faut des valeurs numérique
			
			
			// Accepted ranges: distance above 1, fuel price strictly between 1 and 2, consumption
			// strictly between 2 and 20 per 100 km. An empty field has already thrown in
			// parseDouble.
			if(Km <= 1 || PrixEssence <= 1 || PrixEssence >= 2 || KmCent <= 2 || KmCent >=20 || textDistance.getText().isEmpty()) {	
					//traitement des exeption
					new FenAlerte();	// echec du calcul
					FenAlerte.alerte(); // un ou plusieur champ non renser
				
			}else if(textPrixCarbu.getText().isEmpty()){ // vérification si le champ est vide
				
				new FenAlerte();
				FenAlerte.alerte(); // alerte sur texte fied
			}else if(textKMcent.getText().isEmpty()) { // vérification si le champ est vide
				
				new FenAlerte();
				FenAlerte.alerte(); // alerte 
			
				}else {
				
				double ConsoPourUnKm = KmCent / 100; // calcul a proprement parlé
				double NombreDeLitreTrajet = Km * ConsoPourUnKm;
				double SommeTotal = PrixEssence * NombreDeLitreTrajet;
				// The cast truncates and does not round, e.g. 12.349 becomes 1234 and then 12.34.
				SommeTotal = (int)(SommeTotal*100)/100.0; // troncature de 2 chiffres aprés la virgule
				
				resultat = Double.toString(SommeTotal);
				
				// The duration uses 110 km per hour, e.g. 250 km gives 2.27 h, so 136 minutes.
				double heure = Km / 110;
				minutes  =(int) (heure * 60);		// calcul du temps nécessaire
				
				// This splits the minutes into hours, e.g. 136 becomes 2 h and 16 min.
				while (minutes >= 60) {
					minutes = minutes - 60;
					heureRestante = heureRestante + 1;
				}
				FenReadingCalc fenResultat = new FenReadingCalc();
				fenResultat.setVisible(true);
				FenReadingCalc.getLabResultat().setText(" Trajet de : " + villeDepart + " à " + villeArrivee + ".\n" +			//modification du text pour afficher le resultat de trajet
                        " Prix estimé, avec une circulation fluide : " + resultat + " CHF\n" +								// correspond au panneau alerte ou enregistrement possible
                        " Temps prévu à une moyenne de 110 km/h : " + heureRestante + "Heure et " + minutes + "Minutes");
		
				
			}
		}catch(Exception e2) { //En cas de lettre dans les jtext --> Alerte

			new FenAlerte(); // echec du calcul
			FenAlerte.alerte(); // un ou plusieur champ non renser
		}
		
		
		
		
		
	}
	
	



	
}
