/*
 * Checks a web API for a project's newest file and, under UpdateType.DEFAULT, downloads it into
 * the server's update folder, all inside the constructor. The base address is the spt.updater.host
 * property, else servermods, and the getters only read back what the constructor stored.
 */
package org.belretec.spt;

import java.io.File;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.URL;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.Map;

import org.bukkit.plugin.java.JavaPlugin;

import com.google.gson.Gson;

/** Asks the files API at spt.updater.host, else servermods, for the newest file. */
public class Updater {
	public enum UpdateType { DEFAULT, NO_DOWNLOAD }
	public enum UpdateResult { UPDATE_AVAILABLE, NO_UPDATE, SUCCESS, FAIL }
	public enum ReleaseType { ALPHA, BETA, RELEASE }

	private UpdateResult result;
	private String name, gameVersion, link;
	private ReleaseType type;

	public Updater(JavaPlugin plugin, int projectId, File file, UpdateType updateType, boolean announce) {
		try (InputStreamReader in = new InputStreamReader(new URL(System.getProperty("spt.updater.host", "https://servermods.forgesvc.net/servermods") + "/files?projectIds=" + projectId).openStream())) {
			Map<String, String>[] files = new Gson().fromJson(in, Map[].class);
			// The last entry counts as newest, and an empty array throws and ends in FAIL.
			Map<String, String> latest = files[files.length - 1];
			// "beta" becomes BETA, and an unknown type throws, giving FAIL.
			type = ReleaseType.valueOf(latest.get("releaseType").toUpperCase());
			name = latest.get("name");
			gameVersion = latest.get("gameVersion");
			link = latest.get("downloadUrl");
			// "X v1.1" with plugin version 1.1 gives NO_UPDATE, and with 1.0 it gives
			// UPDATE_AVAILABLE.
			result = name.endsWith(" v" + plugin.getDescription().getVersion()) ? UpdateResult.NO_UPDATE : UpdateResult.UPDATE_AVAILABLE;
			if (result == UpdateResult.UPDATE_AVAILABLE && updateType == UpdateType.DEFAULT) {
				File folder = plugin.getServer().getUpdateFolderFile();
				folder.mkdirs();
				try (InputStream download = new URL(link).openStream()) {
					// Saved under the plugin file's name, replacing any earlier download.
					Files.copy(download, new File(folder, file.getName()).toPath(), StandardCopyOption.REPLACE_EXISTING);
				}
				result = UpdateResult.SUCCESS;
				if (announce) plugin.getLogger().info("Downloaded " + name + " into " + folder);
			}
		} catch (Exception e) {
			// Also reached when the download fails after the check, and fields read before the
			// failure stay set.
			result = UpdateResult.FAIL;
			plugin.getLogger().warning("The update check failed: " + e);
		}
	}

	public UpdateResult getResult() { return result; }

	public String getLatestName() { return name; }

	public String getLatestGameVersion() { return gameVersion; }

	public ReleaseType getLatestType() { return type; }

	public String getLatestFileLink() { return link; }
}
