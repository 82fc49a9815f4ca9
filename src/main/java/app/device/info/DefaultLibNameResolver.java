package app.device.info;

import com.common.decrypt_string;

/**
 * lib 名 解析器
 */
final class DefaultLibNameResolver implements ExtractorApi.LibNameResolver {
    public String resolveFileName(String mappedLibName) {
        if (mappedLibName.startsWith(decrypt_string.decrypt(new int[]{}))
                && mappedLibName.endsWith(decrypt_string.decrypt(new int[]{}))) {
            return mappedLibName;
        }
        return System.mapLibraryName(mappedLibName);
    }
}
