/*
 * Wraps a list of package-name strings under a data object. Both levels start initialised, so the
 * getters return empty containers, not null, unless something replaces them.
 */
package co.valmera.app.data.model.base;

import java.util.ArrayList;

public class BlockedPackagesResponse {

    private Data data = new Data();

    public Data getData() {
        return data;
    }

    public static class Data {

        private ArrayList<String> blockedPackages = new ArrayList<>();

        public ArrayList<String> getBlockedPackages() {
            return blockedPackages;
        }
    }
}
