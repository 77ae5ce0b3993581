package app.listeners;

/**
 * Costanti di build.
 */
public final class BuildConfig {

    /** Identificativo dell'applicazione */
    public static final String APPLICATION_ID = "com.example.moneymanager";

    /** Tipo di build: debug o release */
    public static final String BUILD_TYPE = "release";

    /** Modalità debug attiva */
    public static final boolean DEBUG = false;

    /** Codice versione */
    public static final int VERSION_CODE = 22;

    /** Nome versione */
    public static final String VERSION_NAME = "0.1.3";
}
