/*
 * Gathers device details for diagnostics. readLogcat runs logcat in a shell process and returns
 * only its newest lines as one string. isRooted reports whether an su file exists in either of two
 * system directories. Both methods are static and keep no state.
 */
package com.mivaro.statistics.tools;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;

public final class DeviceDiagnostics
{
    public static String readLogcat()
    {
    	// Collects the kept lines; it stays empty when the process or the read fails, so callers
    	// then get "" rather than null.
    	StringBuffer buffer = new StringBuffer();

        BufferedReader reader = null;
        try
        {
            // -d makes logcat dump the current buffer and exit, so the read loop below ends; -v
            // time puts a timestamp at the start of each line.
            Process process = Runtime.getRuntime().exec("logcat -d -v time");
            reader = new BufferedReader(new InputStreamReader(process.getInputStream()));
            String line;

            List<String> logcatLines = new ArrayList<String>();

            while ((line = reader.readLine()) != null)
            {
            	logcatLines.add(line);
            }

            int linesSize = logcatLines.size();

            if (linesSize > 100)
            {
            	// 取最后100行
                for (int index = linesSize - 100; index < linesSize; index++)
                {
                	buffer.append(logcatLines.get(index));
                	buffer.append("\n");
                }
            }
            else
            {
            	for (String logcatLine : logcatLines)
                {
                	buffer.append(logcatLine);
                	buffer.append("\n");
                }
            }
            // Removes the newline added after the last line; the length check keeps an empty
            // buffer from a negative delete.
            if (buffer.length() > 0) buffer.delete(buffer.length() - 1, buffer.length());

            // 必须把进程释放
            process.destroy();

        }
        catch (IOException e)
        {
        	StatisticsLog.logThrowableError(e);
        }
        catch (Exception e)
        {
        	StatisticsLog.logThrowableError(e);
        }
        finally
        {
        	if (reader != null)
            {
                try
                {
                    reader.close();
                }
                catch (IOException e)
                {
                }
            }
        }
        StatisticsLog.debugLog("--activity-crash_data-" + buffer.toString()); //调试打印
        return buffer.toString();
    }

    public static boolean isRooted()
    {

        boolean isrooted = false;
        try
        {
            // Rooted means an su file exists in at least one of the two directories; an exception
            // while checking leaves the result false.
            if ((!new File("/system/bin/su").exists())
                    && (!new File("/system/xbin/su").exists()))
            {
                isrooted = false;
            }
            else
            {
                isrooted = true;
            }
        }
        catch (Exception e)
        {
        }

        return isrooted;
    }
}
