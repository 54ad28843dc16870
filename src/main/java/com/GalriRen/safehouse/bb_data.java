package com.GalriRen.safehouse;

class bb_data {
    public static String g_FixDataPath(String path) {
        // a path that already has a scheme (like http://) is left as it is
        int i = path.indexOf(":/", 0);
        if (i != -1 && path.indexOf("/", 0) == i + 1) {
            return path;
        }
        if (path.startsWith("./") || path.startsWith("/")) {
            return path;
        }
        return "monkey://data/" + path;
    }
}
