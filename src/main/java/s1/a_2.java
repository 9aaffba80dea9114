package s1;

public abstract class a_2 {
    // Loads the native path library when the class is first used.
    static {
        // If the library cannot be found, this throws UnsatisfiedLinkError during class
        // initialization.
        System.loadLibrary("androidx.graphics.path");
    }
}
