/*
 * End-to-end tests that drive the Launcher windows through Swing and check the trip table, the
 * JSON save file and the dialogs that appear. Each test begins with no open frames and no save
 * file, then launches the app, fills the five input fields and clicks buttons found by their label
 * text. The helpers calc, save and assertBad build on one another, each adding one click to the
 * last. tableRows and fileRows turn rows into the same pipe-joined strings, so the table and the
 * file can be checked against one set of constants. The update test points the app at a local HTTP
 * server through a system property.
 */
package project.pricerun.fabcroset;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Component;
import java.awt.Container;
import java.awt.Frame;
import java.awt.Rectangle;
import java.awt.event.MouseEvent;
import java.io.File;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import javax.swing.AbstractButton;
import javax.swing.JLabel;
import javax.swing.SwingUtilities;
import javax.swing.table.JTableHeader;
import javax.swing.text.JTextComponent;

import org.json.simple.JSONArray;
import org.json.simple.JSONObject;
import org.json.simple.parser.JSONParser;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import com.sun.net.httpserver.HttpServer;

/**
 * Drives the real windows as a user does; runs in target/test-run (see pom.xml).
 */
class TravelPriceTest
{
	/**
	 * A relative path, so it resolves against the working directory of the test run.
	 */
	static final File SAVE = new File("sauvegarde.json");
	static final String RESULT = "Résultat du calcul";
	/**
	 * An expected row in the tableRows and fileRows format: departure|arrival|distance|sum|time.
	 */
	static final String GENEVE = "Geneve|Bale|250 Km|32.81 .-|2H 16Min";
	static final String SION = "Sion|Aigle|60 Km|6.48 .-|0H 32Min";

	@BeforeEach
	void clean() throws Exception
	{
		// Closes windows left by earlier tests so that showing and only see just this test's
		// frames; disposing runs on the event thread.
		edt(() -> Stream.of(Frame.getFrames()).forEach(Frame::dispose));
		// Each test starts with no saved trips; annulerSavesNothing relies on the file being
		// absent.
		Files.deleteIfExists(SAVE.toPath());
	}

	@Test
	void startLoadsSavedTrips() throws Exception
	{
		// The two trips use the same five keys that fileRows reads, and the table must list them
		// in file order.
		Files.writeString(SAVE.toPath(), "[{\"villeDepart\":\"Geneve\",\"villeArrivee\":\"Bale\",\"distance\":\"250 Km\",\"somme\":\"32.81 .-\",\"temps\":\"2H 16Min\"},"
				+ "{\"villeDepart\":\"Sion\",\"villeArrivee\":\"Aigle\",\"distance\":\"60 Km\",\"somme\":\"6.48 .-\",\"temps\":\"0H 32Min\"}]");
		launch();
		assertEquals("Travel Price", Launcher.f.getTitle());
		assertEquals(5, Launcher.jt.getColumnCount());
		assertEquals(List.of(GENEVE, SION), tableRows());
	}

	@Test
	void calculerShowsPriceAndTimeOrAlerts() throws Exception
	{
		launch();
		// Worked number: 250 km at 7.5 per 100 km uses 18.75 units, and at 1.75 each that is
		// 32.8125, shown as 32.81.
		String res = text(calc("Geneve", "Bale", "250", "7.5", "1.75"));
		assertTrue(res.contains("Trajet de : Geneve à Bale."), res);
		assertTrue(res.contains("32.81 CHF") && res.contains("2Heure et 16Minutes"), res);
		// Closing the result window keeps only(RESULT) to a single match on the next calculation.
		click(only(RESULT), "Annuler");
		res = text(calc("Sion", "Aigle", "60", "6", "1.8"));
		assertTrue(res.contains("6.48 CHF") && res.contains("0Heure et 32Minutes"), res);
		click(only(RESULT), "Annuler");
		// Rejected in turn: an empty distance, a non-numeric distance and a price of 2.
		assertBad("", "7.5", "1.75");
		assertBad("abc", "7.5", "1.75");
		assertBad("250", "7.5", "2");
	}

	@Test
	void inputRangesAndTruncation() throws Exception
	{
		launch();
		// Values just outside the ranges are rejected: a distance of 1, a price of 1, and
		// consumptions of 2 and 20.
		assertBad("1", "7.5", "1.75");
		assertBad("250", "7.5", "1");
		assertBad("250", "2", "1.75");
		assertBad("250", "20", "1.75");
		// 13.986 is truncated, not rounded; values just inside the ranges are accepted.
		assertTrue(text(calc("A", "B", "100", "7", "1.998")).contains(" 13.98 CHF"));
		// 1.5 × 19.9 / 100 × 1.01 = 0.301485, which is truncated to 0.30 and shown as 0.3.
		assertTrue(text(calc("A", "B", "1.5", "19.9", "1.01")).contains(" 0.3 CHF"));
	}

	@Test
	void enregistrerCreatesThenAppends() throws Exception
	{
		launch();
		// The first save creates the file with a single entry.
		save("Geneve", "Bale", "250", "7.5", "1.75");
		assertEquals(List.of(GENEVE), fileRows());
		assertTrue(showing(RESULT).isEmpty());
		// The concatenation is empty only if all three fields were cleared.
		assertEquals("", Launcher.textVilleDep.getText() + Launcher.textVilleArrivee.getText() + Launcher.textDistance.getText());
		save("Sion", "Aigle", "60", "6", "1.8");
		assertEquals(List.of(GENEVE, SION), fileRows());
		assertEquals(List.of(GENEVE, SION), tableRows());
	}

	@Test
	void annulerSavesNothing() throws Exception
	{
		launch();
		calc("Geneve", "Bale", "250", "7.5", "1.75");
		click(only(RESULT), "Annuler");
		assertFalse(SAVE.exists());
		assertTrue(showing(RESULT).isEmpty());
		assertEquals("", Launcher.textVilleDep.getText() + Launcher.textVilleArrivee.getText() + Launcher.textDistance.getText());
	}

	@Test
	void supprimerRemovesSelectedTripOrAlerts() throws Exception
	{
		launch();
		save("Geneve", "Bale", "250", "7.5", "1.75");
		save("Sion", "Aigle", "60", "6", "1.8");
		// With no row selected, Supprimer shows an Erreur window and the file is left unchanged.
		click(Launcher.f, "/!\\ Supprimer /!\\");
		assertEquals("Aucune entrée sélectionnée.", text(only("Erreur")));
		assertEquals(List.of(GENEVE, SION), fileRows());
		// Selection changes on the event thread; row 1 is the Sion trip.
		edt(() -> Launcher.jt.setRowSelectionInterval(1, 1));
		click(Launcher.f, "/!\\ Supprimer /!\\");
		assertEquals(List.of(GENEVE), fileRows());
		assertEquals(List.of(GENEVE), tableRows());
	}

	@Test
	void headerClickSortsAndRewritesFile() throws Exception
	{
		launch();
		save("Sion", "Aigle", "60", "6", "1.8");
		save("Geneve", "Bale", "250", "7.5", "1.75");
		save("Aigle", "Sion", "60", "6", "1.8");
		JTableHeader h = Launcher.jt.getTableHeader();
		// Sends a synthetic click 5 pixels inside the rectangle of header column 0, the departure
		// city, straight to the header, so no real mouse is needed.
		edt(() -> {
			Rectangle r = h.getHeaderRect(0);
			h.dispatchEvent(new MouseEvent(h, MouseEvent.MOUSE_CLICKED, System.currentTimeMillis(), 0, r.x + 5, r.y + 5, 1, false, MouseEvent.BUTTON1));
		});
		// Sorted by departure city in ascending order. Deleting row 0 afterwards removes Aigle
		// from the file, which shows that the file follows the sorted table order.
		List<String> sorted = List.of("Aigle|Sion|60 Km|6.48 .-|0H 32Min", GENEVE, SION);
		assertEquals(sorted, tableRows());
		assertEquals(sorted, fileRows());
		edt(() -> Launcher.jt.setRowSelectionInterval(0, 0));
		click(Launcher.f, "/!\\ Supprimer /!\\");
		assertEquals(List.of(GENEVE, SION), fileRows());
	}

	@Test
	void updateCheckOpensInformationForAnotherVersion() throws Exception
	{
		// An array, so the handler lambda reads a version that the test changes partway through.
		String[] served = {"9.9.9"};
		// Port 0 lets the system pick a free port, which is read back for the URL.
		HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		server.createContext("/", ex -> {
			byte[] body = served[0].getBytes();
			ex.sendResponseHeaders(200, body.length);
			ex.getResponseBody().write(body);
			ex.close();
		});
		server.start();
		// Cleared in finally, so other tests do not see this address.
		System.setProperty("travelprice.versionUrl", "http://127.0.0.1:" + server.getAddress().getPort() + "/VersionApp/versionTravelPrice.txt");
		try
		{
			launch();
			// Called directly because launch skips the update check.
			Launcher.readFichier();
			assertTrue(text(only("Information")).contains("Mise à jour disponible."));
			click(only("Information"), "Fermer");
			assertTrue(showing("Information").isEmpty());
			assertTrue(Launcher.f.isShowing());
			// Serving the app's own version must not open an Information window.
			served[0] = Launcher.version;
			Launcher.readFichier();
			assertTrue(showing("Information").isEmpty());
		}
		finally
		{
			server.stop(0);
			System.clearProperty("travelprice.versionUrl");
		}
	}

	@Test
	void linkOpensDistanceSiteInDefaultBrowser() throws Exception
	{
		// A default browser that writes the address it is given; XDG_DATA_HOME and XDG_CONFIG_HOME point at xdg.
		File xdg = new File(System.getenv("XDG_CONFIG_HOME"));
		// Absolute, because the path is written into the desktop entry's Exec command.
		File browsed = new File("browsed.txt").getAbsoluteFile();
		browsed.delete();
		new File(xdg, "applications").mkdirs();
		// The Exec line writes its %u argument into browsed.txt, and mimeapps.list makes this
		// entry the https handler.
		Files.writeString(new File(xdg, "applications/testbrowser.desktop").toPath(), "[Desktop Entry]\nType=Application\nName=Test browser\n"
				+ "Exec=sh -c 'echo \"$1\" > " + browsed + "' sh %u\nMimeType=x-scheme-handler/https;\n");
		Files.writeString(new File(xdg, "mimeapps.list").toPath(), "[Default Applications]\nx-scheme-handler/https=testbrowser.desktop\n");
		launch();
		click(Launcher.f, "Connaitre la distance d'une ville à l'autre.");
		// The browser runs as a separate process, so this polls up to 100 × 100 ms, 10 seconds,
		// until the file is non-empty.
		for (int i = 0; i < 100 && browsed.length() == 0; i++)
		{
			Thread.sleep(100);
		}
		assertEquals("https://calculerlesdistances.com/", Files.readString(browsed.toPath()).trim());
	}

	static void edt(Runnable r) throws Exception
	{
		// Blocks until r has run on the event thread; an exception thrown by r comes back wrapped
		// in InvocationTargetException.
		SwingUtilities.invokeAndWait(r);
	}

	// As Launcher.main does, without the update check.
	static void launch() throws Exception
	{
		edt(() -> {
			new Launcher();
			Launcher.reUpload();
		});
	}

	static Frame calc(String from, String to, String km, String conso, String prix) throws Exception
	{
		edt(() -> {
			Launcher.textVilleDep.setText(from);
			Launcher.textVilleArrivee.setText(to);
			Launcher.textDistance.setText(km);
			Launcher.textKMcent.setText(conso);
			Launcher.textPrixCarbu.setText(prix);
		});
		click(Launcher.f, "Calculer");
		List<Frame> res = showing(RESULT);
		// Null when no result window appeared, as with invalid input; if several are showing, the
		// last one is returned.
		return res.isEmpty() ? null : res.get(res.size() - 1);
	}

	static void save(String from, String to, String km, String conso, String prix) throws Exception
	{
		calc(from, to, km, conso, prix);
		click(only(RESULT), "Enregistrer");
	}

	static void assertBad(String km, String conso, String prix) throws Exception
	{
		// The message carries the inputs, so a failure shows which case was accepted.
		assertEquals(null, calc("A", "B", km, conso, prix), km + " " + conso + " " + prix);
		Frame alert = only("Erreur");
		assertEquals("Données non valide", text(alert));
		click(alert, "Compris");
	}

	static List<Frame> showing(String title)
	{
		// Only showing frames count, so disposed or hidden windows are excluded.
		return Stream.of(Frame.getFrames()).filter(f -> f.isShowing() && f.getTitle().equals(title)).collect(Collectors.toList());
	}

	static Frame only(String title)
	{
		List<Frame> frames = showing(title);
		// Fails if no window, or more than one, has this title.
		assertEquals(1, frames.size(), title);
		return frames.get(0);
	}

	/**
	 * Depth-first, with each parent listed before its children.
	 */
	static List<Component> all(Container c)
	{
		List<Component> out = new ArrayList<>();
		for (Component k : c.getComponents())
		{
			out.add(k);
			if (k instanceof Container)
			{
				out.addAll(all((Container) k));
			}
		}
		return out;
	}

	static void click(Container c, String label) throws Exception
	{
		// Takes the first button in tree order whose text matches exactly; if none matches,
		// orElseThrow throws NoSuchElementException.
		AbstractButton b = all(c).stream().filter(k -> k instanceof AbstractButton && label.equals(((AbstractButton) k).getText()))
				.map(k -> (AbstractButton) k).findFirst().orElseThrow();
		// doClick on the event thread runs the action listeners before edt returns, so callers can
		// check the result at once.
		edt(b::doClick);
	}

	// Texts of the labels and text areas of a window.
	static String text(Container c)
	{
		// Components that are neither labels nor text components, and empty strings, are dropped;
		// the rest are joined with newlines.
		return all(c).stream().map(k -> k instanceof JLabel ? ((JLabel) k).getText() : k instanceof JTextComponent ? ((JTextComponent) k).getText() : null)
				.filter(s -> s != null && !s.isEmpty()).collect(Collectors.joining("\n"));
	}

	static List<String> tableRows()
	{
		List<String> rows = new ArrayList<>();
		for (int i = 0; i < Launcher.jt.getRowCount(); i++)
		{
			List<String> cells = new ArrayList<>();
			// Five columns, matching the column count checked in startLoadsSavedTrips; every cell
			// must hold a String or the cast fails.
			for (int j = 0; j < 5; j++)
			{
				cells.add((String) Launcher.jt.getValueAt(i, j));
			}
			rows.add(String.join("|", cells));
		}
		return rows;
	}

	static List<String> fileRows() throws Exception
	{
		List<String> rows = new ArrayList<>();
		// The file must hold a JSON array of objects; a missing key turns into the text null in
		// the joined row.
		for (Object o : (JSONArray) new JSONParser().parse(Files.readString(SAVE.toPath())))
		{
			JSONObject t = (JSONObject) o;
			rows.add(Stream.of("villeDepart", "villeArrivee", "distance", "somme", "temps").map(k -> (String) t.get(k)).collect(Collectors.joining("|")));
		}
		return rows;
	}
}
