package app.download;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

public class ZipUtils{
	
	public static String unzip(String zipFilePath, String targetDir) throws Exception {
		File zipFile = new File(zipFilePath);
		if(!zipFile.exists())
			return "-1";
		FileInputStream fis = new FileInputStream(zipFile);
		ZipInputStream zis = new ZipInputStream(fis);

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
	        if(zipEntry.isDirectory()){
	        	file = new File(targetDir, zipEntry.getName());
	        	if(!file.exists()){
	        		if(!file.mkdirs()){
	        			System.exit(0);
	        		}
	        	}
	        	zis.closeEntry();
	        }
	        if (!zipEntry.isDirectory()) {
	        	file = new File(zipEntry.getName());
	        	new File(targetDir+file.getPath()).getParentFile().mkdirs();
	            FileOutputStream fos = new FileOutputStream(targetDir+file.getPath());
	            
	            BufferedOutputStream bos = new BufferedOutputStream(fos);
	            byte[] b = new byte[1024];
	            int len = 0;
	            
	            while ((len = zis.read(b))!=-1) {
	              bos.write(b,0,len);
	            }
	            
	            bos.close();
	            fos.close();            
	            zis.closeEntry();
	        }
	      }
	    
	    fis.close();
	    zis.close();
	    return targetDir;
	}
	
}
