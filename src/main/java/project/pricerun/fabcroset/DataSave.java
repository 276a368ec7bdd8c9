package project.pricerun.fabcroset;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;

import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.util.Vector;

import javax.swing.table.DefaultTableModel;

import org.json.simple.JSONArray;
import org.json.simple.JSONObject;
import org.json.simple.parser.JSONParser;
import org.json.simple.parser.ParseException;

/**
 * Class gerent l'affichage dans le Tableau de l'interface
 * registre aussi les valeur dans le fichier json
 * 
 * 
 *
 */
public class DataSave extends Launcher{
	
	/**
	 * This model is replaced by each call to affichage().
	 */
	protected static DefaultTableModel model;
	static Vector<String> row;

	
	
	/**
	 * Reads sauvegarde.json from the working directory and adds one row per object, in the column
	 * order below. Returns an empty table if the file is missing or cannot be parsed.
	 */
	public static DefaultTableModel affichage() {								//Sert à l'affichage en séquence du fichier.json
		
		
		try {
		    	
		    	String[] columnNames = {"Départ", "Arrivée", "Distance", "Prix","Temps"};  	//Créer un model au nom de la colonne
		    	
		    	model = new DefaultTableModel(columnNames, 0); 										// ajoute le vecteur au model net créer une instance
		    	
		    	JSONParser parser = new JSONParser(); 					//l'intance JSONParser propre à la API JSOn.simple 	
		    	
         		JSONArray a;
         		try(FileReader reader = new FileReader("sauvegarde.json")){ // appel au fichier json pour le lire
         			a = (JSONArray) parser.parse(reader);
         		}
		         
         		for (Object o : a) //tant qu'il y a un objet :
		         
         		{
         			JSONObject jsonObject = (JSONObject) o; //jsonObject va chercher l'objet correspondant
         			// The casts rely on every value being written as a String. A missing key gives
         			// an empty cell.
         			String villeDepart = (String) jsonObject.get("villeDepart"); //assigne le string correspondant retourner 
		            String villeArrivee = (String) jsonObject.get("villeArrivee");
		            String distance = (String) jsonObject.get("distance");
		            String somme = (String) jsonObject.get("somme");
		            String temps = (String) jsonObject.get("temps");
		            
//		             ajout des str à la row : 
		             row = new Vector<String>();
		             row.add(villeDepart);
		             row.add(villeArrivee);
		             row.add(distance);
		             row.add(somme);
		             row.add(temps);
		             model.addRow(row); 
		             
		         }
		       return model; // renvoy le model avec l'affichage des str
		         	}catch (Exception e) { //exception utilisée
		         e.printStackTrace();
		         return model;
		     }
		
		
	}
	
	/**
	 * Overwrites the file with an array holding only this entry. The " Km", " .-" and "xH yMin"
	 * suffixes are stored and read back as display text.
	 */
	public static void firstEnregistrement(String villeDepart, String villeArrivee, String distanceKM, String prix, String hr, String mi) {
		
											//créer le fichier.json si il n'y en a pas
			JSONArray array = new JSONArray();
			JSONObject data = new JSONObject();
			
			data.put("villeDepart", villeDepart);
			data.put("villeArrivee", villeArrivee);
			data.put("distance", distanceKM + " Km"); //posibilité d'adaper en miles
			data.put("somme", prix + " .-");  	//posibilité d'adaper en dolar, euro ...
			data.put("temps", hr + "H " + mi + "Min");

			array.add(data);
			
			try(FileWriter file = new FileWriter("sauvegarde.json")){ //Si fichier inexistent le créer se servire de la variable locale
				
				// The Gson round trip only pretty-prints the json-simple output.
				Gson gson = new GsonBuilder().setPrettyPrinting().create();

				JsonParser jp = new JsonParser(); // intace propre a la API JSONSing
				JsonElement je = jp.parse(array.toString());
				String prettyJsonString = gson.toJson(je);

				file.write(prettyJsonString); //ecrit
				file.flush(); //Vide le tampon
				file.close();
				
			}catch(IOException e){ //IO exeption propre
				e.printStackTrace();
			}
		
		
		
	}

	/**
	 * Reads the whole array, appends the entry and rewrites the file. A file that doesn't parse
	 * is rewritten with this entry alone.
	 */
	public static void enregistrement(String villeDepart, String villeArrivee, String distanceKM, String prix, String hr, String mi) {
		

		JSONParser parser = new JSONParser();
		JSONArray array = new JSONArray();
		// The file has to be read before the FileWriter below opens it, because opening it empties
		// it.
		try(FileReader reader = new FileReader("sauvegarde.json")){ 
			array = (JSONArray) parser.parse(reader); // si il y en a un le lire 
		} catch (FileNotFoundException e4) {
			e4.printStackTrace();
		} catch (IOException e3) {
			e3.printStackTrace();
		} catch (ParseException e2) {
			e2.printStackTrace();
		}


		
		JSONObject data = new JSONObject(); 					//débur du traitement de la donée
		
		
		data.put("villeDepart", villeDepart);
		data.put("villeArrivee", villeArrivee);
		data.put("distance", distanceKM + " Km"); //posibilité d'adaper en miles 
		data.put("somme", prix + " .-");  	//posibilité d'adaper en dolar, euro ...
		data.put("temps", hr + "H " + mi + "Min");

		array.add(data);
		
		
		
		try(FileWriter file = new FileWriter("sauvegarde.json")){ //Si fichier inexistent le créer
			
			Gson gson = new GsonBuilder().setPrettyPrinting().create();

			JsonParser jp = new JsonParser();
			JsonElement je = jp.parse(array.toString());
			String prettyJsonString = gson.toJson(je);

			file.write(prettyJsonString);
			file.flush();
			file.close();
			
		}catch(IOException e){ 
			e.printStackTrace();
		}
		
		
		
	}
	
	/**
	 * Rebuilds the file from the table, keeping the row order. The values already carry their
	 * suffixes, so none are added.
	 */
	public static void reEnregistrement() {
		JSONArray array = new JSONArray();
		
		for (int i = 0; i < jt.getRowCount(); i++)
		{
			String villeDepart = (String) jt.getValueAt(i, 0);
			String villeArrivee = (String) jt.getValueAt(i, 1);
			String distance = (String) jt.getValueAt(i, 2);
			String somme = (String) jt.getValueAt(i, 3);
			String temps = (String) jt.getValueAt(i, 4);
			
			JSONObject data = new JSONObject(); 					//débur du traitement de la donnée
			
			
			data.put("villeDepart", villeDepart);
			data.put("villeArrivee", villeArrivee);
			data.put("distance", distance); //posibilité d'adaper en miles 
			data.put("somme", somme);  	//posibilité d'adaper en dolar, euro ...
			data.put("temps", temps);
	
			array.add(data);
			
		}
		
		
		
		try(FileWriter file = new FileWriter("sauvegarde.json")){ //Si fichier inexistent le créer
			
			Gson gson = new GsonBuilder().setPrettyPrinting().create();

			JsonParser jp = new JsonParser();
			JsonElement je = jp.parse(array.toString());
			String prettyJsonString = gson.toJson(je);

			file.write(prettyJsonString);
			file.flush();
			file.close();
			
		}catch(IOException e){ 
			e.printStackTrace();
		}
	}
	
	/**
	 * Removes the entry by its position, so id has to match the table row while the table keeps
	 * the file order.
	 */
	public static void suppression(int id, String villeDepart , String villeArrivee,String distance, String somme) {
		try{

			JSONParser parser = new JSONParser();

			// Parsing happens before the FileWriter opens the file, which empties it.
			JSONArray array;
			try(FileReader reader = new FileReader("sauvegarde.json")){
				array = (JSONArray) parser.parse(reader);
			}

			try(FileWriter file = new FileWriter("sauvegarde.json")){

				array.remove(id);

				Gson gson = new GsonBuilder().setPrettyPrinting().create();

				JsonParser jp = new JsonParser();
				JsonElement je = jp.parse(array.toString());
				String prettyJsonString = gson.toJson(je);

				file.write(prettyJsonString);
				file.flush();
				file.close();
			}catch(IOException e){
				e.printStackTrace();
			}

		}catch(IOException | ParseException e){
		 
			e.printStackTrace();
		}
	}
	
	public static DefaultTableModel getModel() {
		return model;
	}
	public static void setModel(DefaultTableModel model) {
		DataSave.model = model;
	}
	
}
