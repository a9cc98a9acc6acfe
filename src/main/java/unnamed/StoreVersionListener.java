/*
 * Callback that receives the version text from StoreVersionTask, or "Store Error".
 */
package unnamed;

public interface StoreVersionListener {
    void onStoreVersion(String version);
}
