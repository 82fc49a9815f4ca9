/*
 * Defines a fixed set of named, typed configuration keys as static ConfigKey instances, each
 * pairing a key string with the Class of the value kept under it. All instances are built once, in
 * declaration order, when the class initializes. The keys whose text comes from
 * decrypt_string.decrypt make that call at the same moment, so an exception there makes the whole
 * class fail to initialize. Callers read the pair back through getKey or getName, which return the
 * same string, and through getType. ConfigKey itself stores no values and checks none against its
 * type.
 */
package com.branolia.impl;

import com.common.decrypt_string;

/**
 * Both fields are final and set only in the constructor, so an instance never changes after it is
 * built. equals and hashCode are not overridden, so two ConfigKey objects with the same key string
 * are unequal under equals and count as separate keys in hash maps. Any code that looks keys up by
 * instance therefore depends on getting the shared static constants, not on building new ones.
 */
public class ConfigKey {

    // region Static instances

    // Entries of this SDK build, under plain keys.
    public static final ConfigKey RECEIVED_IDENTIFIER = new ConfigKey("com.branolia.sdk.received_identifier", String.class);
    /** Whether the consent flow's welcome step was already shown. */
    /** Whether adaptive banner sizes are computed here rather than asked of the ads library. */
    public static final ConfigKey I = new ConfigKey("com.branolia.sdk.compute_adaptive_banner_size", Boolean.class);
    public static final ConfigKey s = new ConfigKey("com.branolia.sdk.consent_welcome_shown", Boolean.class);
    /** The package that opens the ads' click-throughs, when the host chose one. */
    public static final ConfigKey preferredClickPackage = new ConfigKey("com.branolia.sdk.preferred_click_package", String.class);
    /**
     * Typed String, so what is kept under this key is one text value.
     */
    public static final ConfigKey PERSISTED_ADS = new ConfigKey("com.branolia.sdk.persisted_ads", String.class);
    // The host's privacy answers: personalized ads allowed, data sale opted out, user age
    // restricted.
    public static final ConfigKey p = new ConfigKey("com.branolia.sdk.privacy_personalized_ads", Boolean.class);
    /**
     * Typed Boolean like p and r, so each of the three privacy answers gets its own key rather
     * than one combined value.
     */
    public static final ConfigKey q = new ConfigKey("com.branolia.sdk.privacy_do_not_sell", Boolean.class);
    public static final ConfigKey r = new ConfigKey("com.branolia.sdk.privacy_age_restricted", Boolean.class);
    /**
     * A Boolean key whose text uses the same com.branolia.sdk. prefix as the plain keys above.
     */
    public static final ConfigKey PERSISTED_FLAG = new ConfigKey("com.branolia.sdk.persisted_flag", Boolean.class);

    /**
     * From here to the end of the region, each key's text is not written out. It is computed by
     * decrypt_string.decrypt from the int array when the class initializes. The second argument
     * still fixes the value type, here String. Changing one of these keys means changing its
     * array, and the constant's name shows only the declared type and a running number, not the
     * key text.
     */
    public static final ConfigKey stringConstant1 = new ConfigKey(decrypt_string.decrypt(new int[]{24477, 254, 242, 240, 179, 252, 237, 237, 173, 173, 241, 242, 235, 244, 243, 179, 238, 249, 246, 179, 244, 240, 237, 241, 179, 244, 238, 219, 244, 239, 238, 233, 207, 232, 243}), String.class);
    /**
     * Typed Boolean. Its getKey result is whatever the decrypt call returns, so toString output is
     * where the actual text can be seen.
     */
    public static final ConfigKey booleanConstant2 = new ConfigKey(decrypt_string.decrypt(new int[]{4569, 186, 182, 180, 247, 184, 169, 169, 233, 233, 181, 182, 175, 176, 183, 247, 170, 189, 178, 247, 181, 184, 172, 183, 186, 177, 188, 189, 134, 187, 188, 191, 182, 171, 188}), Boolean.class);
    /**
     * Typed Long, so values kept under this key are meant to be Long objects, though ConfigKey
     * itself does not enforce that.
     */
    public static final ConfigKey longConstant3 = new ConfigKey(decrypt_string.decrypt(new int[]{39834, 249, 245, 247, 180, 251, 234, 234, 170, 170, 246, 245, 236, 243, 244, 180, 233, 254, 241, 180, 246, 251, 239, 244, 249, 242, 197, 249, 245, 239, 244, 238}), Long.class);
    public static final ConfigKey longConstant4 = new ConfigKey(decrypt_string.decrypt(new int[]{65180, 255, 243, 241, 178, 253, 236, 236, 172, 172, 240, 243, 234, 245, 242, 178, 239, 248, 247, 178, 240, 253, 239, 232, 195, 240, 253, 233, 242, 255, 244, 195, 232, 245, 241, 249, 239, 232, 253, 241, 236}), Long.class);
    public static final ConfigKey stringConstant5 = new ConfigKey(decrypt_string.decrypt(new int[]{13793, 130, 142, 140, 207, 128, 145, 145, 209, 209, 141, 142, 151, 136, 143, 207, 146, 133, 138, 207, 141, 128, 149, 132, 146, 149, 190, 136, 143, 146, 149, 128, 141, 141, 132, 133, 190, 151, 132, 147, 146, 136, 142, 143}), String.class);
    public static final ConfigKey longConstant6 = new ConfigKey(decrypt_string.decrypt(new int[]{42153, 202, 198, 196, 135, 200, 217, 217, 153, 153, 197, 198, 223, 192, 199, 135, 218, 205, 194, 135, 192, 199, 218, 221, 200, 197, 197, 246, 205, 200, 221, 204}), Long.class);
    public static final ConfigKey booleanConstant7 = new ConfigKey(decrypt_string.decrypt(new int[]{37941, 86, 90, 88, 27, 84, 69, 69, 5, 5, 89, 90, 67, 92, 91, 27, 70, 81, 94, 27, 70, 84, 67, 80, 106, 70, 80, 65, 65, 92, 91, 82, 70, 106, 66, 92, 65, 93, 106, 70, 81, 94, 106, 94, 80, 76, 106, 84, 82, 91, 90, 70, 65, 92, 86, 106, 91, 84, 88, 80}), Boolean.class);
    public static final ConfigKey stringConstant8 = new ConfigKey(decrypt_string.decrypt(new int[]{21704, 171, 167, 165, 230, 169, 184, 184, 248, 248, 164, 167, 190, 161, 166, 230, 187, 172, 163, 230, 189, 187, 173, 186, 151, 161, 172}), String.class);
    public static final ConfigKey stringConstant9 = new ConfigKey(decrypt_string.decrypt(new int[]{33726, 221, 209, 211, 144, 223, 206, 206, 142, 142, 210, 209, 200, 215, 208, 144, 205, 218, 213, 144, 221, 209, 211, 206, 223, 205, 205, 225, 204, 223, 208, 218, 209, 211, 225, 202, 209, 213, 219, 208}), String.class);
    public static final ConfigKey stringConstant10 = new ConfigKey(decrypt_string.decrypt(new int[]{61501, 94, 82, 80, 19, 92, 77, 77, 13, 13, 81, 82, 75, 84, 83, 19, 78, 89, 86, 19, 92, 77, 77, 81, 82, 75, 84, 83, 98, 79, 92, 83, 89, 82, 80, 98, 73, 82, 86, 88, 83}), String.class);
    public static final ConfigKey stringConstant11 = new ConfigKey(decrypt_string.decrypt(new int[]{50338, 193, 205, 207, 140, 195, 210, 210, 146, 146, 206, 205, 212, 203, 204, 140, 209, 198, 201, 140, 195, 206, 195, 208, 214}), String.class);
    public static final ConfigKey stringConstant12 = new ConfigKey(decrypt_string.decrypt(new int[]{12164, 231, 235, 233, 170, 229, 244, 244, 180, 180, 232, 235, 242, 237, 234, 170, 247, 224, 239, 170, 229, 232, 225, 237, 224}), String.class);
    public static final ConfigKey stringConstant13 = new ConfigKey(decrypt_string.decrypt(new int[]{58289, 210, 222, 220, 159, 208, 193, 193, 129, 129, 221, 222, 199, 216, 223, 159, 194, 213, 218, 159, 213, 212, 199, 216, 210, 212, 238, 197, 212, 194, 197, 238, 214, 195, 222, 196, 193}), String.class);
    public static final ConfigKey booleanConstant14 = new ConfigKey(decrypt_string.decrypt(new int[]{52612, 231, 235, 233, 170, 229, 244, 244, 180, 180, 232, 235, 242, 237, 234, 170, 247, 224, 239, 170, 231, 235, 233, 244, 232, 237, 229, 234, 231, 225, 170, 236, 229, 247, 219, 241, 247, 225, 246, 219, 231, 235, 234, 247, 225, 234, 240}), Boolean.class);
    public static final ConfigKey booleanConstant15 = new ConfigKey(decrypt_string.decrypt(new int[]{52502, 117, 121, 123, 56, 119, 102, 102, 38, 38, 122, 121, 96, 127, 120, 56, 101, 114, 125, 56, 117, 121, 123, 102, 122, 127, 119, 120, 117, 115, 56, 127, 101, 73, 119, 113, 115, 73, 100, 115, 101, 98, 100, 127, 117, 98, 115, 114, 73, 99, 101, 115, 100}), Boolean.class);
    public static final ConfigKey booleanConstant16 = new ConfigKey(decrypt_string.decrypt(new int[]{56617, 74, 70, 68, 7, 72, 89, 89, 25, 25, 69, 70, 95, 64, 71, 7, 90, 77, 66, 7, 74, 70, 68, 89, 69, 64, 72, 71, 74, 76, 7, 64, 90, 118, 77, 70, 118, 71, 70, 93, 118, 90, 76, 69, 69}), Boolean.class);
    public static final ConfigKey booleanConstant17 = new ConfigKey(decrypt_string.decrypt(new int[]{19600, 243, 255, 253, 190, 241, 224, 224, 160, 160, 252, 255, 230, 249, 254, 190, 227, 244, 251, 190, 248, 241, 227, 207, 227, 245, 245, 254, 207, 242, 229, 228, 207, 254, 255, 228, 207, 241, 243, 243, 245, 224, 228, 245, 244, 207, 224, 226, 249, 230, 241, 243, 233, 207, 224, 255, 252, 249, 243, 233}), Boolean.class);
    /**
     * Object.class as the type puts no narrower type on this key. This key and the two after it
     * are all typed Object, so callers of getType learn nothing more specific than Object for
     * them.
     */
    public static final ConfigKey objectConstant18 = new ConfigKey(decrypt_string.decrypt(new int[]{37723, 18, 26, 25, 15, 24, 29, 4, 24, 54, 43, 8, 63, 48, 18, 31}), Object.class);
    public static final ConfigKey objectConstant19 = new ConfigKey(decrypt_string.decrypt(new int[]{59849, 128, 136, 139, 157, 138, 143, 150, 138, 164, 185, 154, 173, 162, 159, 172, 187, 186, 160, 166, 167}), Object.class);
    public static final ConfigKey objectConstant20 = new ConfigKey(decrypt_string.decrypt(new int[]{61372, 245, 253, 254, 232, 255, 250, 227, 219, 216, 204, 206, 253, 204, 204, 208, 213, 217, 207}), Object.class);
    public static final ConfigKey stringConstant21 = new ConfigKey(decrypt_string.decrypt(new int[]{1298, 91, 83, 80, 70, 81, 84, 77, 70, 81, 65, 102, 96, 123, 124, 117}), String.class);
    public static final ConfigKey stringConstant22 = new ConfigKey(decrypt_string.decrypt(new int[]{19795, 26, 18, 17, 7, 16, 21, 12, 18, 55, 55, 39, 63, 16, 60, 61, 32, 54, 61, 39}), String.class);
    public static final ConfigKey stringConstant23 = new ConfigKey(decrypt_string.decrypt(new int[]{23004, 149, 157, 158, 136, 159, 154, 131, 138, 185, 178, 184, 179, 174, 159, 179, 178, 175, 185, 178, 168, 175}), String.class);
    public static final ConfigKey stringConstant24 = new ConfigKey(decrypt_string.decrypt(new int[]{51630, 231, 239, 236, 250, 237, 232, 241, 248, 203, 192, 202, 193, 220, 226, 203, 201, 199, 218, 199, 195, 207, 218, 203, 231, 192, 218, 203, 220, 203, 221, 218, 221}), String.class);
    public static final ConfigKey stringConstant25 = new ConfigKey(decrypt_string.decrypt(new int[]{11114, 35, 43, 40, 62, 41, 44, 53, 58, 31, 24, 26, 5, 25, 15, 41, 5, 4, 25, 15, 4, 30, 25}), String.class);
    public static final ConfigKey stringConstant26 = new ConfigKey(decrypt_string.decrypt(new int[]{61863, 238, 230, 229, 243, 228, 225, 248, 247, 210, 213, 215, 200, 212, 194, 235, 194, 192, 206, 211, 206, 202, 198, 211, 194, 238, 201, 211, 194, 213, 194, 212, 211, 212}), String.class);
    public static final ConfigKey stringConstant27 = new ConfigKey(decrypt_string.decrypt(new int[]{58434, 11, 3, 0, 22, 1, 4, 29, 17, 50, 39, 33, 43, 35, 46, 4, 39, 35, 54, 55, 48, 39, 49, 13, 50, 54, 11, 44, 49}), String.class);
    public static final ConfigKey stringConstant28 = new ConfigKey(decrypt_string.decrypt(new int[]{16985, 58, 54, 52, 119, 56, 41, 41, 105, 105, 53, 54, 47, 48, 55, 119, 42, 61, 50, 119, 48, 52, 41, 53, 119, 56, 61, 119, 41, 60, 43, 42, 48, 42, 45, 60, 55, 58, 60, 119, 40, 44, 60, 44, 60}), String.class);
    public static final ConfigKey stringConstant29 = new ConfigKey(decrypt_string.decrypt(new int[]{1286, 101, 105, 107, 40, 103, 118, 118, 54, 54, 106, 105, 112, 111, 104, 40, 117, 98, 109, 40, 107, 99, 98, 111, 103, 114, 111, 105, 104, 40, 117, 111, 97, 104, 103, 106, 89, 118, 116, 105, 112, 111, 98, 99, 116, 117}), String.class);
    public static final ConfigKey stringConstant30 = new ConfigKey(decrypt_string.decrypt(new int[]{34069, 118, 122, 120, 59, 116, 101, 101, 37, 37, 121, 122, 99, 124, 123, 59, 102, 113, 126, 59, 120, 112, 113, 124, 116, 97, 124, 122, 123, 59, 116, 96, 97, 122, 74, 124, 123, 124, 97, 74, 116, 113, 116, 101, 97, 112, 103, 102}), String.class);
    public static final ConfigKey stringConstant31 = new ConfigKey(decrypt_string.decrypt(new int[]{19375, 204, 192, 194, 129, 206, 223, 223, 159, 159, 195, 192, 217, 198, 193, 129, 220, 203, 196, 129, 223, 202, 221, 220, 198, 220, 219, 202, 203, 240, 203, 206, 219, 206}), String.class);
    /**
     * Typed Boolean. Like every key in this region, its text exists only after the decrypt call
     * has run during class initialization.
     */
    public static final ConfigKey booleanConstant32 = new ConfigKey(decrypt_string.decrypt(new int[]{12197, 198, 202, 200, 139, 196, 213, 213, 149, 149, 201, 202, 211, 204, 203, 139, 214, 193, 206, 139, 200, 192, 193, 204, 196, 209, 204, 202, 203, 139, 209, 192, 214, 209, 250, 200, 202, 193, 192, 250, 192, 203, 196, 199, 201, 192, 193}), Boolean.class);
    public static final ConfigKey booleanConstant33 = new ConfigKey(decrypt_string.decrypt(new int[]{11634, 17, 29, 31, 92, 19, 2, 2, 66, 66, 30, 29, 4, 27, 28, 92, 1, 22, 25, 92, 31, 23, 22, 27, 19, 6, 27, 29, 28, 92, 1, 26, 29, 7, 30, 22, 45, 7, 1, 23, 45, 19, 2, 2, 30, 29, 4, 27, 28, 45, 19, 22, 19, 2, 6, 27, 4, 23, 45, 1, 27, 8, 27, 28, 21, 45, 20, 29, 0, 31, 7, 30, 19}), Boolean.class);
    public static final ConfigKey stringConstant34 = new ConfigKey(decrypt_string.decrypt(new int[]{21980, 191, 179, 177, 242, 189, 172, 172, 236, 236, 176, 179, 170, 181, 178, 242, 175, 184, 183, 242, 177, 185, 184, 181, 189, 168, 181, 179, 178, 242, 175, 168, 189, 168, 175, 131, 172, 185, 174, 131, 189, 184, 131, 169, 178, 181, 168, 131, 175, 181, 178, 191, 185, 131, 181, 178, 175, 168, 189, 176, 176}), String.class);
    public static final ConfigKey stringConstant35 = new ConfigKey(decrypt_string.decrypt(new int[]{35486, 253, 241, 243, 176, 255, 238, 238, 174, 174, 242, 241, 232, 247, 240, 176, 237, 250, 245, 176, 243, 251, 250, 247, 255, 234, 247, 241, 240, 176, 237, 234, 255, 234, 237, 193, 238, 251, 236, 193, 255, 250, 193, 248, 241, 236, 243, 255, 234, 193, 237, 247, 240, 253, 251, 193, 247, 240, 237, 234, 255, 242, 242}), String.class);
    public static final ConfigKey stringConstant36 = new ConfigKey(decrypt_string.decrypt(new int[]{22985, 170, 166, 164, 231, 168, 185, 185, 249, 249, 165, 166, 191, 160, 167, 231, 186, 173, 162, 231, 188, 186, 172, 187, 150, 168, 174, 172, 167, 189}), String.class);
    /**
     * One of the three Long keys in this later group, with longConstant38 and longConstant42. A
     * value read back by trusting getType would be a java.lang.Long.
     */
    public static final ConfigKey longConstant37 = new ConfigKey(decrypt_string.decrypt(new int[]{42905, 250, 246, 244, 183, 248, 233, 233, 169, 169, 245, 246, 239, 240, 247, 183, 234, 253, 242, 183, 245, 248, 234, 237, 198, 255, 236, 245, 245, 234, 250, 235, 252, 252, 247, 198, 248, 253, 198, 237, 240, 244, 252, 234, 237, 248, 244, 233, 198, 244, 234}), Long.class);
    public static final ConfigKey longConstant38 = new ConfigKey(decrypt_string.decrypt(new int[]{55520, 131, 143, 141, 206, 129, 144, 144, 208, 208, 140, 143, 150, 137, 142, 206, 147, 132, 139, 206, 140, 129, 147, 148, 191, 134, 149, 140, 140, 147, 131, 146, 133, 133, 142, 191, 129, 132, 191, 132, 149, 146, 129, 148, 137, 143, 142, 191, 141, 147}), Long.class);
    public static final ConfigKey stringConstant39 = new ConfigKey(decrypt_string.decrypt(new int[]{36831, 188, 176, 178, 241, 190, 175, 175, 239, 239, 179, 176, 169, 182, 177, 241, 172, 187, 180, 241, 190, 175, 175, 128, 180, 182, 179, 179, 186, 187, 128, 170, 173, 179, 172, 128, 185, 173, 176, 178, 128, 179, 190, 172, 171, 128, 190, 187}), String.class);
    public static final ConfigKey stringConstant40 = new ConfigKey(decrypt_string.decrypt(new int[]{37544, 203, 199, 197, 134, 201, 216, 216, 152, 152, 196, 199, 222, 193, 198, 134, 219, 204, 195, 134, 201, 216, 216, 247, 195, 193, 196, 196, 205, 204, 247, 196, 201, 219, 220, 247, 201, 204, 247, 204, 201, 220, 201}), String.class);
    public static final ConfigKey stringConstant41 = new ConfigKey(decrypt_string.decrypt(new int[]{44621, 46, 34, 32, 99, 44, 61, 61, 125, 125, 33, 34, 59, 36, 35, 99, 62, 41, 38, 99, 44, 61, 61, 18, 38, 36, 33, 33, 40, 41, 18, 33, 44, 62, 57, 18, 32, 40, 41, 36, 44, 57, 40, 41, 18, 44, 41, 18, 57, 63, 44, 46, 38, 36, 35, 42, 18, 36, 35, 43, 34}), String.class);
    public static final ConfigKey longConstant42 = new ConfigKey(decrypt_string.decrypt(new int[]{35287, 180, 184, 186, 249, 182, 167, 167, 231, 231, 187, 184, 161, 190, 185, 249, 164, 179, 188, 249, 187, 182, 164, 163, 136, 186, 178, 179, 190, 182, 163, 178, 179, 136, 177, 162, 187, 187, 164, 180, 165, 178, 178, 185, 136, 182, 179, 136, 179, 162, 165, 182, 163, 190, 184, 185, 136, 186, 164}), Long.class);
    /**
     * The last constant of the region. Static fields initialize in textual order, so any key added
     * after this one is built after all the earlier ones.
     */
    public static final ConfigKey stringConstant43 = new ConfigKey(decrypt_string.decrypt(new int[]{42788, 71, 75, 73, 10, 69, 84, 84, 20, 20, 72, 75, 82, 77, 74, 10, 87, 64, 79, 10, 80, 65, 73, 84, 72, 69, 80, 65, 123, 70, 86, 75, 83, 87, 65, 86, 123, 84, 69, 71, 79, 69, 67, 65, 123, 74, 69, 73, 65}), String.class);
    // endregion

    private final String key;
    /**
     * A raw Class with no type parameter, so getType returns an unchecked Class and any cast based
     * on it is the caller's. It records the intended value type only.
     */
    private final Class type;

    /**
     * Public, so code outside this class can create keys beyond the static set. Neither argument
     * is checked, so a null key or type is stored as given.
     */
    public ConfigKey(String key, Class type) {
        this.key = key;
        this.type = type;
    }

    /**
     * Returns the key text exactly as passed to the constructor. For the decrypted constants this
     * is the decrypt result, not the int array.
     */
    public String getKey() {
        return key;
    }

    /**
     * Returns the value type given at construction, for example Boolean.class for PERSISTED_FLAG
     * or Long.class for longConstant3.
     */
    public Class getType() {
        return type;
    }

    @Override
    public String toString() {
        // The prefix passed to the builder comes from a decrypt_string.decrypt call made on every
        // toString call, so each call repeats that work.
        final StringBuilder sb = new StringBuilder(decrypt_string.decrypt(new int[]{44619, 0, 46, 50, 48, 37, 42, 38, 46, 118, 108}));
        // Appends the key, a decrypted separator, the Class and a closing brace. append(Object)
        // uses Class.toString, which gives "class " plus the fully qualified name. So for
        // RECEIVED_IDENTIFIER the result is the prefix, then com.branolia.sdk.received_identifier,
        // then the separator, then class java.lang.String, then }. A null key or type appends the
        // text null.
        sb.append(key)
                .append(decrypt_string.decrypt(new int[]{6200, 31, 20, 24, 76, 65, 72, 93, 5}))
                .append(type)
                .append('}');
        // The builder is local to this call, so concurrent toString calls share no state, and each
        // call returns a new String.
        return sb.toString();
    }

    /** The same as getKey, under the name other callers use. */
    public String getName() {
        // Returns the key field itself, so getName and getKey always give the same result for any
        // instance.
        return key;
    }
}
