// Stand-in for the host platform: metadata look-ups against the registered entity types.
package kd.bos.metadata.dao;

import kd.bos.entity.EntityMetadataCache;

public class MetadataDao {

    public static boolean checkNumber(String number) {
        return EntityMetadataCache.isRegistered(number);
    }
}
