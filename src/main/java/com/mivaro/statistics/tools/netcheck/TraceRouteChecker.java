/*
 * Produces a traceroute report for several addresses using a traceroute binary bundled in the
 * app's assets. On the first use the binary is copied into the app's private files directory and
 * made executable. It is then run once per address through runCommand, which gathers standard
 * output followed by standard error as lines. Failures are logged, and whatever text was gathered
 * up to that point is returned.
 */
package com.mivaro.statistics.tools.netcheck;

import android.content.Context;

import com.mivaro.statistics.tools.StatisticsLog;

import java.io.BufferedReader;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.InetAddress;
import java.util.ArrayList;
import java.util.List;

public final class TraceRouteChecker {

    private static TraceRouteChecker instance = null;

    public TraceRouteChecker() {

    }

    public static TraceRouteChecker getInstance() {
        if (instance == null) {
            instance = new TraceRouteChecker();
        }
        return instance;
    }

    /**
     * The result is empty if the array is empty or an exception occurs before any address is
     * traced.
     */
    public static String traceroute(Context content, InetAddress[] ipaddress) {
        StringBuffer result = new StringBuffer();
        try {
            String appDir = content.getApplicationContext().getFilesDir().getAbsolutePath();
            // copy the traceroute binary from assets if it is not yet in the files dir
            try {
                // Opening the file only tests that it exists; a FileNotFoundException is what
                // triggers the copy.
                content.openFileInput("traceroute").close();
            } catch (FileNotFoundException e) {
                try {
                    InputStream is = content.getAssets().open("traceroute");
                    // Reads the asset into one array sized by available() and writes it out to a
                    // private file with the same name.
                    byte[] b = new byte[is.available()];
                    is.read(b);
                    is.close();

                    FileOutputStream fos = content.openFileOutput("traceroute", Context.MODE_PRIVATE);
                    fos.write(b);
                    fos.close();
                    // Mode 700 lets the app's own user execute the copied file.
                    runCommand("chmod 700 " + appDir + "/traceroute");
                } catch (Exception ex) {
                    StatisticsLog.errorLog("netcheck varifyFile failure, " + ex.getMessage());
                }
            } catch (IOException e) {
            }
            appDir = content.getApplicationContext().getFilesDir().getAbsolutePath();

            for (InetAddress i : ipaddress) {
                // Uses the numeric host address, so each run starts from an IP rather than a name.
                List<String> resultTemp = runCommand(appDir + "/traceroute -n -I " + " -q 1 " + i.getHostAddress());
                for (String s : resultTemp) {
                    result.append(s).append("\n");
                }
                // A blank line separates one address's output from the next, but only when that
                // run produced any lines.
                result.append((resultTemp.size() > 0) ? "\n" : "");
            }

        } catch (Exception e) {
            StatisticsLog.errorLog("netcheck tracert failure, " + e.getMessage());
        }
        return result.toString();
    }

    /**
     * Returns every stdout line and then every stderr line; on an IOException it returns the lines
     * read so far.
     */
    private static List<String> runCommand(String command) {
        InputStream is = null;
        InputStream ie = null;
        Process process = null;
        List<String> stack = new ArrayList<String>();
        try {
            process = Runtime.getRuntime().exec(command);
            is = process.getInputStream();
            BufferedReader bReader = new BufferedReader(new InputStreamReader(is));
            String line = null;
            while ((line = bReader.readLine()) != null) {
                stack.add(line);
            }
            bReader.close();
            // Standard error is read only after standard output reaches end of stream, so its
            // lines always come last in the list.
            ie = process.getErrorStream();
            bReader = new BufferedReader(new InputStreamReader(ie));
            while ((line = bReader.readLine()) != null) {
                stack.add(line);
            }
            bReader.close();
        } catch (IOException e) {
            StatisticsLog.errorLog("netcheck trace exe failure, " + e.getMessage());
        } finally {
            if (process != null) {
                try {
                    process.destroy();
                } catch (Exception e) {
                    StatisticsLog.errorLog("netcheck trace exe failure, " + e.getMessage());
                }
            }
        }
        return stack;
    }
}
