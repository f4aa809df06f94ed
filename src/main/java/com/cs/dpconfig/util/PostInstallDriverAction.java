/*
 * An install4j install action that runs a driver batch script from the installation directory's
 * driver folder. It picks the 64-bit or 32-bit script from the detected OS architecture. It
 * reports success only when the script starts, finishes and exits with code zero. install hands
 * off to the static installDS300Driver, which reads the install path from the context.
 */
package com.cs.dpconfig.util;

import com.install4j.api.actions.AbstractInstallAction;
import com.install4j.api.context.InstallerContext;

import java.io.IOException;

public class PostInstallDriverAction extends AbstractInstallAction {

     private static final String DIT_TOOL_COMMAND_86 = "\\driver\\install_86.bat";
    private static final String DIT_TOOL_COMMAND_64 = "\\driver\\install_64.bat";
   
    public static void main( String args[] ){
        PostInstallDriverAction ac= new PostInstallDriverAction();
        ac.install(null);
    }
    
    public static boolean installDS300Driver(InstallerContext context) {
        boolean err = false;
        //get the path that Dpconfig installed into.
        String installDirectory = context.getInstallationDirectory().getPath();

        boolean is64bit = false;
        if (System.getProperty("os.name").contains("Windows")) {
            // The ProgramFiles(x86) variable exists only on 64-bit Windows, so this detects a
            // 64-bit OS even under a 32-bit JVM whose os.arch would read x86.
            is64bit = (System.getenv("ProgramFiles(x86)") != null);            
        } else {
            // Elsewhere the JVM's os.arch is used, so values such as amd64 or x86_64 count as
            // 64-bit.
            is64bit = (System.getProperty("os.arch").indexOf("64") != -1);
        }
        System.out.println(is64bit);
        //The command to install the driver.
        String command = null;
        if(is64bit)
        {
             command = installDirectory + PostInstallDriverAction.DIT_TOOL_COMMAND_64;
        }
        else
              command = installDirectory + PostInstallDriverAction.DIT_TOOL_COMMAND_86;
          
        try {
            // One argument, so a directory with spaces stays one path.
            Process child = Runtime.getRuntime().exec(new String[] {command});
            // Blocks until the script ends; exitValue would throw if read before the process
            // terminated.
            child.waitFor();
            if (child.exitValue() != 0) {
                err = true;
            }
        } catch (InterruptedException ex) {
            err = true;
            ex.printStackTrace();
           
        } catch (IOException ex) {
            err = true;
            ex.printStackTrace();
            
        }
       
        // err is set by a nonzero exit code or by either exception, so true means the script ran
        // cleanly.
        return !err;
    }  
    
    @Override
    public boolean install(InstallerContext context) {
        // A driver script that fails or can't be started makes this action report failure.
        return installDS300Driver(context);
    }
    
}
