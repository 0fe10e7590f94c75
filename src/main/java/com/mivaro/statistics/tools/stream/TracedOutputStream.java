/*
 * Wraps an OutputStream so that each array write is timed and recorded as a SocketRwData tagged
 * with label, with failures reported against trace. Single-byte write, flush and close are
 * forwarded without recording.
 */
package com.mivaro.statistics.tools.stream;

import com.mivaro.statistics.beans.SocketBasicData;
import com.mivaro.statistics.beans.SocketRwData;
import com.mivaro.statistics.tools.SocketInstrumentation;
import com.mivaro.statistics.tools.StatisticsLog;

import java.io.IOException;
import java.io.OutputStream;

/**
 * OutputStream采样装饰器
 */
public final class TracedOutputStream extends OutputStream
{
    /**
     * 原始OutputStream
     */
    private OutputStream sink;
    /**
     * 采集异常时关联的trace
     */
    private SocketBasicData trace;
    /**
     * 本次读写操作的标记
     */
    private String label = "";

    /**
     * 构造函数，初始化TracedOutputStream
     * @param out 原始OutputStream
     * @param trace 采集异常时关联的trace
     * @param label 操作说明
     */
    public TracedOutputStream(OutputStream out, SocketBasicData trace, String label)
    {
        this.sink = out;
        this.trace = trace;
        this.label = label;
    }

    /**
     * 以下方法直接调用实现
     * @throws IOException 异常
     */
    @Override
    public final void close()
    throws IOException
    {
        this.sink.close();
    }

    @Override
    public final void flush()
    throws IOException
    {
        this.sink.flush();
    }

    @Override
    public final void write(int b)
    throws IOException
    {
        this.sink.write(b);
    }

    /**
     * 数据写操作，记录采样数据
     * @param b 字节数组
     * @throws IOException IO异常
     */
    @Override
    public final void write(byte[] b)
    throws IOException
    {
        StatisticsLog.debugLog("write(|)...");
        SocketRwData rwData = new SocketRwData(this.label, SocketRwData.OperationType.WRITE);
        rwData.markStartTime();
        // The length is taken from the array before writing, so it is always the full array size.
        rwData.setLength(b.length);
        try
        {
            this.sink.write(b);
        }
        catch (Exception e)
        {
            SocketInstrumentation.collectException(e, this.trace);
            // Every failure, IOException included, is collected and then replaced by a new
            // IOException whose message names the sink and the original message. No record is
            // saved for a failed write.
            throw new IOException("write " + this.sink + ", e: " + e.getMessage());
        }
        rwData.markEndTime();

        SocketInstrumentation.syncList(rwData);
    }

    @Override
    public final void write(byte[] b, int off, int len)
    throws IOException
    {
        StatisticsLog.debugLog("write(|,|,|)...");
        SocketRwData rwData = new SocketRwData(this.label, SocketRwData.OperationType.WRITE);
        rwData.markStartTime();
        // Only len is recorded, whatever off is; writing 100 bytes from offset 20 records 100.
        rwData.setLength(len);
        try
        {
            this.sink.write(b, off, len);
        }
        catch (Exception e)
        {
            SocketInstrumentation.collectException(e, this.trace);
            throw new IOException("write " + this.sink + ", e: " + e.getMessage());
        }
        rwData.markEndTime();

        SocketInstrumentation.syncList(rwData);
    }
}
