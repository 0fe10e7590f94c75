/*
 * Runs the system ping binary for five packets against one host and returns a text report. The
 * report holds the command's output lines, a failure note when the exit status is nonzero, an
 * estimated speed, and then any error-stream lines. Exceptions from starting or waiting on the
 * process become one-line "Ping Fail" messages instead of being thrown.
 */
package com.mivaro.statistics.tools.netcheck;

import com.mivaro.statistics.tools.StatisticsLog;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.UnknownHostException;

public final class PingChecker {

    private static PingChecker instance = null;

    public PingChecker() {

    }

    /**
     * Lazily creates one shared instance on the first call; ping itself is static and needs no
     * instance.
     */
    public static PingChecker getInstance() {
        if (instance == null) {
            instance = new PingChecker();
        }
        return instance;
    }

    public static String ping(String ip) {
        StringBuilder stringBuffer = new StringBuilder();
        Process process = null;
        BufferedReader inputReader = null;
        BufferedReader errReader = null;
        try {
            process = Runtime.getRuntime().exec("/system/bin/ping -c 5 " + ip);// ping5次
            // Blocks until the process exits, so the output is read afterwards from the process's
            // streams rather than while ping runs.
            int status = process.waitFor();
            if (status == 0) {
            } else {
                stringBuffer.append(
                        "Ping Fail: Host unreachable" + "\n");
            }
            inputReader = new BufferedReader(new InputStreamReader(
                    process.getInputStream()));
            errReader = new BufferedReader(new InputStreamReader(
                    process.getErrorStream()));
            String line = null;
            // Both stay 0 until parsed; the near-zero checks below mean the first value found is
            // kept and later lines are not parsed again for it.
            float packetByte = 0;
            float pingTime = 0;
            while ((line = inputReader.readLine()) != null) {
                stringBuffer.append(line + "\n");
                // A parse failure on one line is swallowed, so a malformed line only leaves that
                // value unset.
                try {
                    // [91 bytes from <host>: icmp_seq=0 ttl=111 time=44.190 ms]
                    if (Math.abs(packetByte) < 0.001f) {
                        if (line.contains(" bytes from ")) {
                            packetByte = Float.parseFloat(line.substring(0, line.indexOf(" bytes from ")).trim());
                        }
                    }
                    if (Math.abs(pingTime) < 0.001f) {
                        if (line.contains("avg")) {
                            String[] s1 = line.split("=");// [round-trip min/avg/max/stddev
                            // ,44.190/56.175/63.917/6.570 ms]
                            if (s1.length == 2) {
                                // Splitting "round-trip min/avg/max/stddev" on "/" gives "avg" at
                                // index 1, and the value list "44.190/56.175/63.917/6.570 ms"
                                // gives "56.175" at the same index.
                                String[] s2 = s1[0].trim().split("/");
                                String[] s3 = s1[1].trim().split("/");
                                if ("avg".equals(s2[1])) {
                                    pingTime = Float.parseFloat(s3[1]);// 返回avg平均值
                                }
                            }
                        }
                    }
                } catch (Exception e) {
                }
            }
            // 用包大小和平均延时计算速度
            if (packetByte > 0 && pingTime > 0) {
                // Bytes to KB and ms to seconds: 64 bytes with a 44.190 ms average gives 0.0625 /
                // 0.04419 ≈ 1.414 KB/s.
                float speed = packetByte / 1024 / (pingTime / 1000);// 单位:KB/s
                stringBuffer.append("speed: ").append(
                        String.format("%.3f", speed)).append(" KB/s");
            }
            stringBuffer.append("\n");
            // Error-stream lines go after the speed line, so they are never mixed with the parsed
            // output.
            while ((line = errReader.readLine()) != null) {
                stringBuffer.append(line).append("\n");
            }
        } catch (UnknownHostException e) {
            stringBuffer.append("Ping Fail: Unknown Host");
        } catch (IOException e) {
            stringBuffer.append("Ping Fail: IOException");
        } catch (InterruptedException e) {
            stringBuffer.append("Ping Fail: InterruptedException");
        } finally {
            // Readers are closed and the process destroyed whether the ping succeeded or threw.
            try {
                if (inputReader != null) {
                    inputReader.close();
                }
                if (errReader != null) {
                    errReader.close();
                }
            } catch (IOException e) {
                StatisticsLog.errorLog("netcheck ping close reader failure, " + e.getMessage());
            }
            if (process != null) {
                process.destroy();
            }
        }
        return stringBuffer.toString();
    }

}
