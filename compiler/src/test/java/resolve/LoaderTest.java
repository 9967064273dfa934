/*
 * Checks that SymbolTable resolves an unknown name to false when the boot class path property is
 * unset and when it names a file that does not exist.
 */
package resolve;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;

import org.junit.jupiter.api.Test;

class LoaderTest {

    @Test
    void runtimeWithoutBootClassPathReadsNoArchives() throws Exception {
        // Java 9 and later set no sun.boot.class.path.
        assertNull(System.getProperty("sun.boot.class.path"));
        assertFalse(SymbolTable.instance().resolve("p/Nowhere"));
    }

    @Test
    void bootClassPathElementThatDoesNotExistIsSkipped() throws Exception {
        System.setProperty("sun.boot.class.path", "/no/such/rt.jar");
        try {
            assertFalse(SymbolTable.instance().resolve("p/Nowhere"));
        } finally {
            // Clearing the property in finally keeps it unset for the other test, which asserts it
            // is null.
            System.clearProperty("sun.boot.class.path");
        }
    }
}
