package np.dcc.protect;

/**
 * Stand-in for the runtime of the protection tool that moved MainActivity's method bodies into
 * native code. Those bodies are Java again, so there is nothing to bind.
 */
public class EntryPoint {
    public static void stub(int classIndex) {
    }
}
