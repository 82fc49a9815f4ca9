/*
 * doTask reads a bundled asset into memory, turns it into a ManifestInfo through ManifestParser,
 * and fetches the running package's components through PluginLoader. It then runs the check
 * methods in a fixed order against both. Each check appends a message to the shared errors list
 * instead of stopping, so one run collects every mismatch. checkOutwardConfig and checkResources
 * read assets and resources through the stored application context rather than the loaded package.
 * reportErrors runs last, logs a framed summary and throws IllegalArgumentException when the list
 * is non-empty.
 */
package com.vivo.unionsdk.manifest;

import android.content.Context;
import android.content.IntentFilter;
import android.content.res.AssetManager;
import android.content.res.Resources;
import android.os.Bundle;
import android.text.TextUtils;

import com.common.decrypt_string;
import com.vivo.unionsdk.PackageComponents;
import com.vivo.unionsdk.utils.FileUtils;
import com.vivo.unionsdk.utils.JsonParser;
import com.vivo.unionsdk.utils.LOG;
import com.vivo.unionsdk.utils.MiitHelper;
import com.vivo.unionsdk.utils.SafetyTask;

import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Compares the configuration bundled in the assets with the components, meta data and
 * resources of the running package, collects every mismatch and fails if any were found.
 */
class ConfigChecker extends SafetyTask {
	/**
	 * Shared sink for every check's messages. Nothing in this class clears it, so entries from an
	 * earlier doTask run on the same instance stay in it.
	 */
	private ArrayList<String> errors = new ArrayList<String>();
	private Context context;

	ConfigChecker(Context context) {
		// Keeps only the application context, so the caller must pass a non-null context. All
		// later asset and resource lookups go through it.
		this.context = context.getApplicationContext();
	}

	/**
	 * Joins the errors, each followed by a decoded separator, between a decoded header and footer.
	 * With no errors, a decoded placeholder fills the body so the logged summary is never bare.
	 */
	private void reportErrors() {
		StringBuilder sb = new StringBuilder();
		for (String error : errors) {
			sb.append(error + decrypt_string.decrypt(new int[]{57101,7,4}));
		}
		if (TextUtils.isEmpty(sb.toString())) {
			sb.append(decrypt_string.decrypt(new int[]{914,194,243,225,225,179,152,155}));
		}
		String header = decrypt_string.decrypt(new int[]{55580,22,79,121,112,122,60,95,116,121,127,119,60,78,121,111,105,112,104,60,78,121,108,115,110,104,38,22,21,54,54,54,54,54,54,54,54,54,54,54,54,54,54,54,54,54,54,54,54,54,54,54,54,54,54,54,54,54,54,54,54,54,54,54,54,54,54,54,54,54,54,54,54,54,54,54,54,54,54,54,54,54,22,21});
		String footer = decrypt_string.decrypt(new int[]{2022,204,204,204,204,204,204,204,204,204,204,204,204,204,204,204,204,204,204,204,204,204,204,204,204,204,204,204,204,204,204,204,204,204,204,204,204,204,204,204,204,204,204,204,204,204,204,204});
		String summary = header + sb.toString() + footer;
		// The summary is logged on success too, before deciding whether to throw.
		LOG.i(decrypt_string.decrypt(new int[]{57906,97,87,94,84,102,87,65,70}), summary);
		if (!errors.isEmpty()) {
			// A single error is enough to fail the task, and the exception message repeats the
			// logged summary.
			throw new IllegalArgumentException(header + sb.toString() + footer);
		}
	}

	/**
	 * Checks that every required meta data name appears in the loaded package's bundle and, where
	 * an expected value is given, holds exactly that value.
	 */
	private void checkMetaData(ManifestInfo manifest, PackageComponents loadedPackage) {
		ArrayList<MetaData> metaList = manifest.getRequiredMetaData();
		Bundle appMetaData = loadedPackage.getMetaData();
		// With nothing required the method returns early, so a missing bundle is then no error.
		if (metaList.isEmpty()) {
			return;
		}
		String msgPre = decrypt_string.decrypt(new int[]{15814,139,163,178,167,235,162,167,178,167,230,171,175,181,181,163,162,252,230});
		// Without any meta data bundle, every required name is reported as missing.
		if (appMetaData == null) {
			for (MetaData metaData : metaList) {
				errors.add(msgPre + metaData.getName());
			}
		} else {
			for (MetaData metaData : metaList) {
				String key = metaData.getName();
				String value = metaData.getValue();
				String valueInRas = appMetaData.getString(key);
				// A key that is absent, or stored as a non-string, reads as null from getString
				// and counts as missing.
				if (TextUtils.isEmpty(valueInRas)) {
					errors.add(msgPre + key);
				} else {
					// An empty expected value only demands presence. For example, expected "" with
					// present "abc" passes, while expected "1" with present "2" is a mismatch.
					if (!TextUtils.isEmpty(value) && !value.equals(valueInRas)) {
						errors.add(decrypt_string.decrypt(new int[]{25021,240,216,201,220,144,217,220,201,220,157,203,220,209,200,216,157,216,207,207,210,207,135,157}) + key);
					}
				}
			}
		}
	}

	/**
	 * Every required provider must be registered in the running package. The match is by class
	 * name only, and no other attribute is compared.
	 */
	private void checkComponentsRegistered(ManifestInfo manifest, PackageComponents loadedPackage) {
		Map<String, ComponentBase> loadedComponents = loadedPackage.getProviders();
		ArrayList<ComponentBase> manifestComponents = manifest.getRequiredProviders();
		for (ComponentBase comp : manifestComponents) {
			String className = comp.getName();
			ComponentBase loadedComp = loadedComponents.get(className);
			if (loadedComp == null) {
				errors.add(decrypt_string.decrypt(new int[]{57681,1,52,35,60,56,34,34,56,62,63,113,60,56,34,34,52,53,107,113}) + className);
			}
		}
	}

	/**
	 * Forbidden receivers must be absent, so finding one with the same class name is an error.
	 */
	private void checkReceiverConflicts(ManifestInfo manifest, PackageComponents loadedPackage) {
		Map<String, ActivityComponent> loadedReceivers = loadedPackage.getReceivers();
		ArrayList<ActivityComponent> manifestReceivers = manifest.getForbiddenReceivers();
		for (ActivityComponent comp : manifestReceivers) {
			String className = comp.getName();
			ActivityComponent loadedComp = loadedReceivers.get(className);
			if (loadedComp != null) {
				errors.add(decrypt_string.decrypt(new int[]{52888,202,253,251,253,241,238,253,234,184,237,246,246,253,251,253,235,235,249,234,225,162,184}) + className);
			}
		}
	}

	/**
	 * Forbidden services must be absent, so a loaded service with the same class name is an error.
	 */
	private void checkServiceConflicts(ManifestInfo manifest, PackageComponents loadedPackage) {
		Map<String, ComponentBase> loadedServices = loadedPackage.getServices();
		ArrayList<ComponentBase> manifestServices = manifest.getForbiddenServices();
		for (ComponentBase comp : manifestServices) {
			String className = comp.getName();
			ComponentBase loadedComp = loadedServices.get(className);
			if (loadedComp != null) {
				errors.add(decrypt_string.decrypt(new int[]{32892,47,25,14,10,21,31,25,92,9,18,18,25,31,25,15,15,29,14,5,70,92}) + className);
			}
		}
	}

	/**
	 * Loads both sides and runs the checks. The finally block closes the asset stream on every
	 * exit, including the early returns.
	 */
	@Override
	public void doTask() {
		String message = decrypt_string.decrypt(new int[]{32146,225,247,254,244,198,247,225,230,178,247,234,241,247,226,230,251,253,252,168,178});
		String tag = decrypt_string.decrypt(new int[]{11837,110,88,81,91,105,88,78,73});
		AssetManager am = context.getAssets();

		InputStream is = null;
		try {
			try {
				String assetName = decrypt_string.decrypt(new int[]{32504,142,145,142,151,141,150,145,151,150,139,156,147,215,142,145,142,151,141,150,145,151,150,155,144,157,155,147,148,145,139,140,214,128,149,148});
				is = am.open(assetName);
			} catch (IOException e) {
				LOG.e(tag, message, e);
			}
			// An open failure is only logged above, so a null stream here records the asset as
			// unavailable and stops the run.
			if (is == null) {
				errors.add(decrypt_string.decrypt(new int[]{27002,52,21,14,90,28,21,15,20,30,90,28,19,22,31,90,93,12,19,12,21,15,20,19,21,20,25,18,31,25,17,22,19,9,14,93,84}));
				return;
			}

			byte[] buf = null;
			try {
				// The whole asset is read into memory and then handed to ManifestParser as a byte
				// stream.
				buf = readStream(is);
			} catch (IOException e) {
				LOG.e(tag, message, e);
			}

			// A read failure is only logged and ends the run without adding to errors.
			if (buf == null) {
				String msg = decrypt_string.decrypt(new int[]{9487,73,110,102,99,106,107,47,123,125,110,97,124,47,105,125,96,98,47,124,123,125,106,110,98,47,123,96,47,109,118,123,106,33});
				LOG.e(tag, msg);
				return;
			}
			ManifestInfo manifest = ManifestParser.parse(context, new ByteArrayInputStream(buf));
			// A null ManifestInfo stops the run before any comparison is made.
			if (manifest == null) {
				String msg = decrypt_string.decrypt(new int[]{31792,115,88,85,83,91,16,92,89,67,68,16,64,81,66,67,85,16,85,66,66,95,66,30});
				errors.add(msg);
				return;
			}
			PackageComponents loadedPackage = PluginLoader.loadPluginInfo(context);
			if (loadedPackage == null) {
				String msg = decrypt_string.decrypt(new int[]{42733,189,140,142,134,140,138,136,205,157,140,159,158,136,205,136,159,159,130,159,195});
				errors.add(msg);
				return;
			}

			// Each check appends to errors and none stops the others, so this order only decides
			// the order of messages in the summary.
			checkReceivers(manifest, loadedPackage);
			checkServiceConflicts(manifest, loadedPackage);
			checkReceiverConflicts(manifest, loadedPackage);
			checkComponentsRegistered(manifest, loadedPackage);
			checkMetaData(manifest, loadedPackage);
			checkOutwardConfig();
			checkResources(manifest);
		} finally {
			FileUtils.closeQuietly(is);
		}
		// Reached only when every step above finished without returning early.
		reportErrors();
	}
	/**
	 * Required activities must exist with an equal theme and matching intent filters. Forbidden
	 * activities must be absent. Both are looked up by class name.
	 */
	private void checkReceivers(ManifestInfo manifest, PackageComponents loadedPackage) {
		ArrayList<ActivityComponent> manifestRecv = manifest.getRequiredActivities();
		ArrayList<ActivityComponent> manifestActivities = manifest.getForbiddenActivities();
		Map<String, ActivityComponent> loadedRecv = loadedPackage.getActivities();
		for (ActivityComponent comp : manifestRecv) {
			String className = comp.getName();
			ActivityComponent loadedComp = loadedRecv.get(className);
			if (loadedComp == null) {
				errors.add(decrypt_string.decrypt(new int[]{13610,107,73,94,67,92,67,94,83,10,71,67,89,89,79,78,16,10}) + className);
			} else if (comp.getTheme() != loadedComp.getTheme()) {
				errors.add(decrypt_string.decrypt(new int[]{35189,52,22,1,28,3,28,1,12,85,1,29,16,24,16,85,16,7,7,26,7,79,85}) + className);
			} else {
				// Filters are compared only once class and theme agree, so each activity reports
				// at most one of the three errors.
				checkIntentFilters(comp.getIntentFilters(), loadedComp.getIntentFilters(), className);
			}
		}

		for (ActivityComponent comp : manifestActivities) {
			String className = comp.getName();
			ActivityComponent loadedActivity = loadedRecv.get(className);
			if (loadedActivity != null) {
				errors.add(decrypt_string.decrypt(new int[]{53885,60,30,9,20,11,20,9,4,93,8,19,19,24,30,24,14,14,28,15,4,71,93}) + className);
			}
		}
	}

	/**
	 * When the MiitHelper.isOutward flag is set, reads a decoded asset as JSON and requires a
	 * value nested three levels deep. Any failure to find that value is recorded as an error.
	 */
	private void checkOutwardConfig() {
		String entryKey = decrypt_string.decrypt(new int[]{59569,199,216,199,222});
		String missingConfigMsg = decrypt_string.decrypt(new int[]{38829,227,194,217,141,203,194,216,195,201,141,203,196,193,200,141,138,222,216,221,221,193,196,200,223,206,194,195,203,196,202,131,199,222,194,195,138,131});
		String readFailedMsg = decrypt_string.decrypt(new int[]{41526,69,83,90,80,98,83,69,66,22,83,78,85,83,70,66,95,89,88,12,22});
		String tag = decrypt_string.decrypt(new int[]{50546,33,23,30,20,38,23,1,6});
		// When isOutward returns false, nothing is read and nothing is recorded.
		if (!MiitHelper.isOutward()) {
			return;
		}

		AssetManager am = context.getAssets();
		InputStream is = null;
		try {
			is = am.open(decrypt_string.decrypt(new int[]{15186,33,39,34,34,62,59,55,32,49,61,60,52,59,53,124,56,33,61,60}));
			if (is == null) {
				errors.add(missingConfigMsg);
				return;
			}
			BufferedReader br = new BufferedReader(new InputStreamReader(is));
			StringBuilder sb = new StringBuilder();
			String line = "";
			// Lines are concatenated with their line breaks dropped before parsing.
			while ((line = br.readLine()) != null) {
				sb.append(line);
			}
			JSONObject configJson = new JSONObject(sb.toString());
			String sectionKey = decrypt_string.decrypt(new int[]{34297,138,140,137,137,149,144,156,139});
			String section = JsonParser.getString(configJson, sectionKey);
			// The config is accepted only if the nested value is present and differs from the entry key.
			if (!TextUtils.isEmpty(section)) {
				// The section and the entry are each fetched as strings holding JSON, so each
				// level is parsed again with a new JSONObject.
				String entry = JsonParser.getString(new JSONObject(section), entryKey);
				if (!TextUtils.isEmpty(entry)) {
					JSONObject entryObject = new JSONObject(entry);
					String valueKey = decrypt_string.decrypt(new int[]{29527,54,39,39,62,51});
					String value = JsonParser.getString(entryObject, valueKey);
					if (!TextUtils.isEmpty(value) && !value.equals(entryKey)) {
						return;
					}
				}
			}
			// Reached whenever any level is missing or empty, or when the value equals entryKey.
			errors.add(decrypt_string.decrypt(new int[]{47880,123,125,120,120,100,97,109,122,107,103,102,110,97,111,38,98,123,103,102,40,107,103,102,110,97,111,125,122,105,124,97,103,102,40,109,122,122,103,122,38}));
		} catch (IOException e) {
			LOG.e(tag, readFailedMsg, e);
			// is stays null only when open itself failed, and that case is reported as a missing
			// config. A failure while reading is only logged.
			if (is == null) {
				errors.add(missingConfigMsg);
			}
		} catch (JSONException e) {
			// Malformed JSON is only logged and adds no error.
			LOG.e(tag, readFailedMsg, e);
		} finally {
			if (is != null) {
				try {
					is.close();
				} catch (IOException e) {
				}
			}
		}
	}

	/**
	 * Pairs each expected filter with a loaded filter that intentFiltersMatch accepts. Any filter
	 * left unpaired on either side marks the class as mismatched.
	 */
	private void checkIntentFilters(ArrayList<IntentFilter> manifestFilters, ArrayList<IntentFilter> loadedFilters, String className) {
		ArrayList<IntentFilter> mustInRas = new ArrayList<IntentFilter>();
		ArrayList<IntentFilter> mustInManifest = new ArrayList<IntentFilter>();
		int manifestCount = manifestFilters.size();
		int rasCount = loadedFilters.size();
		// With no expected filters, every loaded filter is unexpected. With both lists empty,
		// nothing is flagged.
		if (manifestCount == 0) {
			mustInRas.addAll(loadedFilters);
		} else if(rasCount == 0) {
			mustInManifest.addAll(manifestFilters);
		} else {
			// Both lists start full and lose the filters that find a partner, so whatever remains
			// in either list is unmatched.
			mustInManifest.addAll(manifestFilters);
			mustInRas.addAll(loadedFilters);
			for (int i = 0; i < manifestCount; i++) {
				IntentFilter manifestFilter = manifestFilters.get(i);
				boolean removeInManifest = false;
				for (int j = 0; j < rasCount; j++) {
					IntentFilter rasFilter = loadedFilters.get(j);
					if (intentFiltersMatch(manifestFilter, rasFilter)) {
						removeInManifest = true;
					}
					if (removeInManifest) {
						mustInRas.remove(rasFilter);
					}
				}
				if (removeInManifest) {
					mustInManifest.remove(manifestFilter);
				}
			}
		}
		// However many filters differ, one error per class is recorded.
		if (mustInRas.size() > 0 || mustInManifest.size() > 0) {
			errors.add(decrypt_string.decrypt(new int[]{50958,79,109,122,103,120,103,122,119,46,103,96,122,107,96,122,35,104,103,98,122,107,124,46,107,124,124,97,124,52,46}) + className);
		}
	}

	/**
	 * Two filters match only when all five parts agree. The parts are checked in order, stopping
	 * at the first difference.
	 */
	private boolean intentFiltersMatch(IntentFilter f1, IntentFilter f2) {
		if(!filterPartMatches(f1, f2, 0)){
			return false;
		}
		if(!filterPartMatches(f1, f2, 1)){
			return false;
		}
		if(!filterPartMatches(f1, f2, 2)){
			return false;
		}
		if(!filterPartMatches(f1, f2, 3)){
			return false;
		}
		if(!filterPartMatches(f1, f2, 4)){
			return false;
		}
		return true;
	}

	// part: 0 actions, 1 categories, 2 data schemes, 3 data authority hosts, 4 data paths
	private boolean filterPartMatches(IntentFilter f1, IntentFilter f2, int part) {
		// Counts must be equal, and then each value of f1 must equal some value of f2, found by a
		// linear scan. For example, actions [VIEW, EDIT] against [EDIT, VIEW] match regardless of
		// order. A part number outside 0 to 4 leaves both counts at 0 and yields true.
		int countF1 = 0;
		int countF2 = 0;
		if (part == 0) {
			countF1 = f1.countActions();
			countF2 = f2.countActions();
		} else if (part == 1) {
			countF1 = f1.countCategories();
			countF2 = f2.countCategories();
		} else if (part == 2) {
			countF1 = f1.countDataSchemes();
			countF2 = f2.countDataSchemes();
		} else if (part == 3) {
			countF1 = f1.countDataAuthorities();
			countF2 = f2.countDataAuthorities();
		} else if (part == 4) {
			countF1 = f1.countDataPaths();
			countF2 = f2.countDataPaths();
		}
		if (countF1 != countF2) {
			return false;
		}
		for (int i = 0; i < countF1; i++) {
			String v1 = null;
			String v2 = null;
			boolean has = false;
			for (int j = 0; j < countF2; j++) {
				if (part == 0) {
					v1 = f1.getAction(i);
					v2 = f2.getAction(j);
				} else if (part == 1) {
					v1 = f1.getCategory(i);
					v2 = f2.getCategory(j);
				} else if (part == 2) {
					v1 = f1.getDataScheme(i);
					v2 = f2.getDataScheme(j);
				} else if (part == 3) {
					// Authorities are compared by host alone, so a difference in port still
					// passes.
					v1 = f1.getDataAuthority(i).getHost();
					v2 = f2.getDataAuthority(j).getHost();
				} else if (part == 4) {
					// Paths compare only the path string, not the pattern type.
					v1 = f1.getDataPath(i).getPath();
					v2 = f2.getDataPath(j).getPath();
				}
				if (v1.equals(v2)) {
					has = true;
				}
			}
			if (!has) {
				return false;
			}
		}
		return true;
	}

	/**
	 * Copies the stream in 4096-byte chunks until read returns -1. The caller stays responsible
	 * for closing the stream.
	 */
	private static byte[] readStream(InputStream inStream) throws IOException {
		ByteArrayOutputStream outSteam = new ByteArrayOutputStream();
		byte[] buffer = new byte[4096];
		int len = -1;
		while ((len = inStream.read(buffer)) != -1) {
			outSteam.write(buffer, 0, len);
		}
		return outSteam.toByteArray();
	}

	/**
	 * Every listed name must be absent from the app's own package. Each of the three lists is
	 * looked up under its own decoded resource type.
	 */
	private void checkResources(ManifestInfo manifest) {
		ArrayList<String> firstTypeNames = manifest.getFirstTypeResourceNames();
		ArrayList<String> secondTypeNames = manifest.getSecondTypeResourceNames();
		ArrayList<String> thirdTypeNames = manifest.getThirdTypeResourceNames();
		for (String name : firstTypeNames) {
			Resources resources = context.getResources();
			String packageName = context.getPackageName();
			int id = resources.getIdentifier(name, decrypt_string.decrypt(new int[]{39836,248,238,253,235,253,254,240,249}), packageName);
			// getIdentifier returns 0 when no such resource exists. A positive id therefore means
			// the resource is present, which counts as an error.
			if (id > 0) {
				errors.add(decrypt_string.decrypt(new int[]{3493,225,215,196,210,196,199,201,192,133,208,203,203,192,198,192,214,214,196,215,220,159,133}) + name);
			}
		}
		for (String name : secondTypeNames) {
			Resources resources = context.getResources();
			String packageName = context.getPackageName();
			int id = resources.getIdentifier(name, decrypt_string.decrypt(new int[]{56719,227,238,246,224,250,251}), packageName);
			if (id > 0) {
				errors.add(decrypt_string.decrypt(new int[]{65065,101,72,80,70,92,93,9,92,71,71,76,74,76,90,90,72,91,80,19,9}) + name);
			}
		}
		for (String name : thirdTypeNames) {
			Resources resources = context.getResources();
			String packageName = context.getPackageName();
			int id = resources.getIdentifier(name, decrypt_string.decrypt(new int[]{64686,221,218,215,194,203}), packageName);
			if (id > 0) {
				errors.add(decrypt_string.decrypt(new int[]{29038,61,26,23,2,11,78,27,0,0,11,13,11,29,29,15,28,23,84,78}) + name);
			}
		}
	}

}
