/*
 * A program entry point whose main method does nothing when run.
 */
package main.java.mycinema;

public class CrashTest {
    
    public static void main(String[] args) {
    }
    
}
