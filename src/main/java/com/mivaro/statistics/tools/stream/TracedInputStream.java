/*
 * Wraps an InputStream so that each array read is timed and recorded as a SocketRwData tagged with
 * label. Any failure is reported against trace through SocketInstrumentation. Single-byte read,
 * skip, available, mark, reset and close forward straight to the source without recording.
 */
package com.mivaro.statistics.tools.stream;

import com.mivaro.statistics.beans.SocketBasicData;
import com.mivaro.statistics.beans.SocketRwData;
import com.mivaro.statistics.tools.SocketInstrumentation;
import com.mivaro.statistics.tools.StatisticsLog;

import java.io.IOException;
import java.io.InputStream;

/**
 * InputStream采样装饰器
 */
public final class TracedInputStream extends InputStream
{
    /**
     * 原始InputStream
     */
    private InputStream source;
    /**
     * 采集异常时关联的trace
     */
    private SocketBasicData trace;
    /**
     * 本次读写操作的标记
     */
    private String label = "";

    /**
     * 构造函数，记录元数据
     * @param source inputStream
     * @param trace trace
     * @param label label
     */
    public TracedInputStream(InputStream source, SocketBasicData trace,  String label)
    {
        // Nothing is copied or checked; source, trace and label are kept as given.
        this.source = source;
        this.trace = trace;
        this.label = label;
    }

    /**
     * 以下方法直接调用实现
     * @throws IOException IO异常
     * @return 可读取的字节数
     */
    @Override
    public final int available()
    throws IOException
    {
        return this.source.available();
    }

    @Override
    public final void close()
    throws IOException
    {
        this.source.close();
    }

    @Override
    public final void mark(int readLimit)
    {
        this.source.mark(readLimit);
    }

    @Override
    public final boolean markSupported()
    {
        return this.source.markSupported();
    }

    @Override
    public final int read()
    throws IOException
    {
        return this.source.read();
    }

    @Override
    public final synchronized void reset()
    throws IOException
    {
        this.source.reset();
    }

    @Override
    public final long skip(long n)
    throws IOException
    {
        return this.source.skip(n);
    }

    /**
     * 重写read(byte[] b) 方法
     * @param b 字节数组
     * @return 读取的字节数
     * @throws IOException IO异常
     */
    @Override
    public final int read(byte[] b)
    throws IOException
    {
        StatisticsLog.debugLog("read(|)...");
        // The record is started before the read, so its interval covers any blocking in the
        // source. ret is stored as the length, so end of stream records -1.
        SocketRwData rwData = new SocketRwData(this.label, SocketRwData.OperationType.READ);
        rwData.markStartTime();
        int ret;
        try
        {
            ret = this.source.read(b);
            rwData.setLength(ret);
        }
        catch (Exception e)
        {
            //记录异常
            SocketInstrumentation.collectException(e, this.trace);
            // Any exception, unchecked ones included, is collected against trace; an IOException is
            // rethrown as is, others as an IOException that carries only the message text.
            if (e instanceof IOException)
            {
                throw (IOException) e;
            }
            throw new IOException("read " + this.source + ", e: " + e.getMessage());
        }
        // The end time and syncList are reached only on success. A failed read leaves no
        // SocketRwData record, only the collected exception.
        rwData.markEndTime();
        //保存本次操作数据
        SocketInstrumentation.syncList(rwData);
        return ret;
    }

    @Override
    public final int read(byte[] b, int off, int len)
    throws IOException
    {
        StatisticsLog.debugLog("read(|,|,|)...");
        SocketRwData rwData = new SocketRwData(this.label, SocketRwData.OperationType.READ);
        rwData.markStartTime();
        int ret;
        try
        {
            // This follows the same flow as read(byte[]). The length recorded is the count
            // actually read, which may be less than len, 0, or -1 at end of stream.
            ret = this.source.read(b, off, len);
            rwData.setLength(ret);
        }
        catch (Exception e)
        {
            SocketInstrumentation.collectException(e, this.trace);
            if (e instanceof IOException)
            {
                throw (IOException) e;
            }
            throw new IOException("read " + this.source + ", e: " + e.getMessage());
        }
        rwData.markEndTime();
        SocketInstrumentation.syncList(rwData);
        return ret;
    }

}
