/*
 * Deletes a file, or a directory along with its whole subtree.
 */
package app.util;

import java.io.File;

/**
 * File helpers.
 */
public final class FileUtils {
  
  
    public static void deleteRecursively(File file) {
      
        // Children go first because a directory must be empty to delete; one child's exception is
        // printed and the loop continues.
        if (file.isDirectory()) {
            for (File child : file.listFiles()) {
              try {
                deleteRecursively(child);
              } catch (Exception e) {
                e.printStackTrace();
              }
            }
        }
        file.delete();
    }
}
