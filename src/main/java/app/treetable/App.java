package app.treetable;

/**
 * Switches that the package's code tests; mode stays 0 and alternate false, the normal path.
 */
class App {
    /**
     * Static, so one value is shared by all code in the package.
     */
    static int mode;
    static boolean alternate;
}
