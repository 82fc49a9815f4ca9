/*
 * Builds a settings record that starts filled with fixed defaults: four counter entries, three set
 * to 1 and one to 100, and two timeout entries of 3000 and 5000, all written through
 * JsonRecord.put when the object is constructed.
 */
package com.qq.e.comm.plugin.core.json;

import com.common.decrypt_string;

public class DefaultSettings extends JsonRecord {

	public DefaultSettings() {
		setupDefaults();
	}


	private void setupLogging() {

	}

	/**
	 * Runs at construction, in this order; a later step writing a key an earlier one wrote would
	 * overwrite it.
	 */
	private void setupDefaults() {
		setupCounters();
		setupTimeouts();
		setupLogging();
		setupRetry();
		setupPrefetch();
	}

	private void setupRetry() {

	}

	private void setupPrefetch() {

	}

	private void setupCounters() {
		put(decrypt_string.decrypt(new int[]{25673, 46, 44, 61, 40, 45, 22, 59, 44, 57, 38, 59, 61, 22, 58, 40, 36, 57, 37, 32, 39, 46, 22, 59, 40, 61, 44 }), 1);
		put(decrypt_string.decrypt(new int[]{34881, 36, 57, 49, 32, 37, 30, 51, 36, 49, 46, 51, 53, 30, 50, 32, 44, 49, 45, 40, 47, 38, 30, 51, 32, 53, 36 }), 1);
		put(decrypt_string.decrypt(new int[]{8068, 231, 232, 239, 229, 224, 219, 246, 225, 244, 235, 246, 240, 219, 247, 229, 233, 244, 232, 237, 234, 227, 219, 246, 229, 240, 225 }), 100);
		put(decrypt_string.decrypt(new int[]{55842, 68, 78, 77, 85, 125, 65, 77, 76, 86, 80, 77, 78 }), 1);
	}

	private void setupTimeouts() {
		put(decrypt_string.decrypt(new int[]{3520, 179, 176, 172, 159, 172, 180, 169, 173, 165 }), 3000);
		put(decrypt_string.decrypt(new int[]{33711, 220, 223, 195, 240, 202, 215, 223, 219, 198, 194, 202 }), 5000);
	}
}
