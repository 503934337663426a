/*
 * Extracts every entry of a zip archive into a target directory, streaming each file entry through
 * a 1024-byte buffer and creating parent folders as needed. It returns the target directory on
 * success and the string -1 when the archive file does not exist. I/O errors propagate to the
 * caller after both input streams are closed.
 */
package app.download;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

public class ZipUtils{
	
	public static String unzip(String zipFilePath, String targetDir) throws Exception {
		File zipFile = new File(zipFilePath);
		if(!zipFile.exists())
			return "-1";
		FileInputStream fis = new FileInputStream(zipFile);
		ZipInputStream zis = new ZipInputStream(fis);

	    try {
	        File file;
	        file = new File(targetDir);
	        file.mkdirs();
	        
	        while (true) 
	        {
	            ZipEntry zipEntry = zis.getNextEntry();
	            if (zipEntry == null) {
	              break;
	            }
	            // skip entries that would be written outside the target directory
	            if (zipEntry.getName().contains("..")) {
	            	zis.closeEntry();
	            	continue;
	            }
	            // Directory entries are created first. If one cannot be created, the whole
	            // extraction stops with an IOException.
	            if(zipEntry.isDirectory()){
	            	file = new File(targetDir, zipEntry.getName());
	            	if(!file.exists()){
	            		if(!file.mkdirs()){
	            			throw new IOException("Cannot create " + file);
	            		}
	            	}
	            	zis.closeEntry();
	            }
	            if (!zipEntry.isDirectory()) {
	            	file = new File(targetDir, zipEntry.getName());
	            	// Parents are created for file entries as well, since an archive need not list
	            	// a file's directories before the file itself.
	            	file.getParentFile().mkdirs();
	                // An existing file at the same path is overwritten.
	                FileOutputStream fos = new FileOutputStream(file);
	                
	                BufferedOutputStream bos = new BufferedOutputStream(fos);
	                try {
	                    byte[] b = new byte[1024];
	                    int len = 0;
	                    
	                    while ((len = zis.read(b))!=-1) {
	                      bos.write(b,0,len);
	                    }
	                } finally {
	                    bos.close();
	                    fos.close();
	                }
	                zis.closeEntry();
	            }
	          }
	        
	    } finally {
	        fis.close();
	        zis.close();
	    }
	    return targetDir;
	}
	
}
