// Stand-in for the Rising World server, which loads the plug-in the way the game does.
// Reads one command a line from standard input (see README.md); game time moves only with "tick".
package net.risingworld.api;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;
import java.util.Properties;

import net.risingworld.api.events.player.PlayerCommandEvent;
import net.risingworld.api.events.player.PlayerConnectEvent;
import net.risingworld.api.events.player.PlayerDisconnectEvent;
import net.risingworld.api.events.player.PlayerSpawnEvent;
import net.risingworld.api.events.player.gui.PlayerGuiInputEvent;
import net.risingworld.api.gui.GuiElement;
import net.risingworld.api.gui.GuiTextField;
import net.risingworld.api.objects.Item;
import net.risingworld.api.objects.Npc;
import net.risingworld.api.objects.Player;
import net.risingworld.api.utils.Quaternion;
import net.risingworld.api.utils.Vector3f;
import net.risingworld.api.worldelements.World3DText;
import net.risingworld.api.worldelements.WorldElement;

public class ConsoleServer {

	private final Plugin plugin;
	private final Server server = new Server();
	private final World world;
	private final PrintStream out;
	private final Map<String, Integer> dbIds = new HashMap<>();

	public ConsoleServer(String path, String worldName, String seed, PrintStream out) throws IOException, ReflectiveOperationException {
		Properties pluginYml = new Properties();
		try(InputStream in = ConsoleServer.class.getClassLoader().getResourceAsStream("plugin.yml")) {
			pluginYml.load(in);
		}
		plugin = (Plugin) Class.forName(pluginYml.getProperty("main")).getDeclaredConstructor().newInstance();
		world = new World(worldName, seed);
		plugin.path = path;
		plugin.server = server;
		plugin.world = world;
		this.out = out;
	}

	public static void main(String[] args) throws IOException, ReflectiveOperationException {
		String path = args.length > 0 ? args[0] : "plugins/AnimalBreedMaster";
		String worldName = args.length > 1 ? args[1] : "World";
		String seed = args.length > 2 ? args[2] : "0";
		new ConsoleServer(path, worldName, seed, System.out).run(new BufferedReader(new InputStreamReader(System.in)));
	}

	public void run(BufferedReader in) throws IOException {
		plugin.onEnable();
		String line;
		while((line = in.readLine()) != null && !line.trim().equals("quit")) {
			try {
				command(line.trim());
			} catch(IllegalArgumentException | IndexOutOfBoundsException e) {
				out.println("bad command: " + line);
			}
		}
		plugin.onDisable();
	}

	private void command(String line) {
		String[] w = line.split("\\s+");
		String[] three = line.split("\\s+", 3);
		String text = three.length > 2 ? three[2] : "";
		Player player = player(w[0]);
		if(player != null && w.length > 1) {
			playerCommand(player, w[1], w, text);
			return;
		}
		switch(w[0]) {
		case "join":
			join(w[1], w.length > 2 && !w[2].equals("admin") ? w[2] : "en", Arrays.asList(w).subList(2, w.length).contains("admin"));
			break;
		case "leave":
			player = player(w[1]);
			if(player == null) throw new IllegalArgumentException("no player " + w[1]);
			plugin.triggerEvent(new PlayerDisconnectEvent(player));
			server.players.remove(player);
			break;
		case "npc":
			out.println("npc " + world.spawnNpc(Short.parseShort(w[1]), vector(w, 2), new Quaternion()).getGlobalID());
			break;
		case "npcs":
			for(Npc npc : world.npcs.values()) {
				out.println(npc.getGlobalID() + " type " + npc.getTypeID() + " name \"" + npc.getName() + "\" at " + npc.getPosition()
						+ " hunger " + npc.getHunger() + " health " + npc.getHealth() + (npc.isSleeping() ? " sleeping" : "") + (npc.isDead() ? " dead" : ""));
			}
			break;
		case "sleep":
		case "wake":
			npc(w[1]).setSleeping(w[0].equals("sleep"));
			break;
		case "kill":
			npc(w[1]).kill();
			break;
		case "tick":
			for(int i = w.length > 1 ? Integer.parseInt(w[1]) : 1; i > 0; i--) {
				Timer.tick();
			}
			break;
		case "":
			break;
		default:
			out.println("unknown command: " + line);
		}
	}

	private void playerCommand(Player player, String command, String[] w, String text) {
		switch(command) {
		case "at":
			player.setPosition(vector(w, 2));
			break;
		case "hold":
			player.getInventory().setQuickslotItem(new Item(w[2]), w.length > 3 ? Integer.parseInt(w[3]) : 1);
			break;
		case "look":
			player.lookAt(w[2].equals("none") ? null : npc(w[2]));
			break;
		case "chat":
			plugin.triggerEvent(new PlayerCommandEvent(player, text));
			break;
		case "type":
			GuiTextField field = listeningField(player);
			if(field == null) {
				out.println(player.getName() + " has no text field that listens for input");
			} else {
				plugin.triggerEvent(new PlayerGuiInputEvent(player, field, text));
			}
			break;
		case "sees":
			for(WorldElement element : player.getWorldElements()) {
				World3DText label = (World3DText) element;
				out.printf("%s sees 3D text \"%s\" colour %08X at %s%n", player.getName(), label.getText().replace("\n", " / "), label.getFontColor(), label.getPosition());
			}
			GuiTextField input = listeningField(player);
			if(input != null) {
				out.println(player.getName() + " sees text field \"" + input.getText() + "\"");
			}
			break;
		default:
			out.println("unknown command: " + String.join(" ", w));
		}
	}

	private void join(String name, String language, boolean admin) {
		if(player(name) != null) throw new IllegalArgumentException(name + " is here already");
		int dbId = dbIds.computeIfAbsent(name, n -> dbIds.size() + 1);
		Player player = new Player(dbId, name, language, admin, out);
		server.players.add(player);
		plugin.triggerEvent(new PlayerConnectEvent(player));
		plugin.triggerEvent(new PlayerSpawnEvent(player));
	}

	private Player player(String name) {
		for(Player player : server.players) {
			if(player.getName().equals(name)) return player;
		}
		return null;
	}

	private Npc npc(String id) {
		Npc npc = world.getNpc(Integer.parseInt(id));
		if(npc == null) throw new IllegalArgumentException("no NPC " + id);
		return npc;
	}

	private GuiTextField listeningField(Player player) {
		for(GuiElement element : player.getGuiElements()) {
			if(element instanceof GuiTextField && ((GuiTextField) element).isListeningForInput()) return (GuiTextField) element;
		}
		return null;
	}

	private static Vector3f vector(String[] w, int from) {
		return new Vector3f(Float.parseFloat(w[from]), Float.parseFloat(w[from + 1]), Float.parseFloat(w[from + 2]));
	}
}
