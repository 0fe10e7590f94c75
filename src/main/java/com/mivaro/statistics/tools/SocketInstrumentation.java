/*
 * Wraps a java.net.Socket so that connect timing, connect failures and socket lifetime can be
 * recorded as DataBean entries in the shared SNInstrumentation.mSocketList. Every overridden
 * method forwards to the inner socket field. Extra work happens only when needSocketData()
 * returned true at construction, setting instrumented. connectRecord and socketRecord share one
 * traceId key: connect paths fill and queue connectRecord, close queues socketRecord, and the
 * streams are wrapped with connectRecord and the key. syncList caps the list and messages the
 * service handler once it grows past 100 entries.
 */
package com.mivaro.statistics.tools;

import com.mivaro.statistics.agent.annotation.TraceConstructor;
import com.mivaro.statistics.beans.DataBean;
import com.mivaro.statistics.beans.SocketBasicData;
import com.mivaro.statistics.beans.SocketExceptionData;
import com.mivaro.statistics.beans.SocketTotalTimeData;
import com.mivaro.statistics.tools.stream.TracedInputStream;
import com.mivaro.statistics.tools.stream.TracedOutputStream;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.Socket;
import java.net.SocketAddress;
import java.net.SocketException;
import java.nio.channels.SocketChannel;

/**
 * The superclass part of each instance is an unconnected Socket; all I/O and options go to the
 * wrapped socket field, so any new override must delegate to it.
 */
public class SocketInstrumentation extends Socket {

    /**
     * Fixed at construction. When false, traceId and both records stay null and every method
     * passes straight through.
     */
    private boolean instrumented = false;
    private String traceId;
    /**
     * Connection timing and request address; also given to both traced streams and used as the
     * source for exception records.
     */
    private SocketBasicData connectRecord;
    /**
     * Lifetime record: start time is marked in the constructor and end time in close.
     */
    private SocketTotalTimeData socketRecord;

    /**
     * Real socket doing the work; every constructor path that returns normally assigns it.
     */
    protected Socket socket;

    /**
     * Each init overload returns the wrapper from the matching constructor, typed as plain Socket.
     */
    @TraceConstructor
    public static Socket init(String host, int port) throws IOException {
        return new SocketInstrumentation(host, port);
    }

    @TraceConstructor
    public static Socket init(InetAddress address, int port) throws IOException {
        return new SocketInstrumentation(address, port);
    }

    @TraceConstructor
    public static Socket init(String host, int port, InetAddress localAddr, int localPort) throws IOException {
        return new SocketInstrumentation(host, port, localAddr, localPort);
    }

    @TraceConstructor
    public static Socket init(InetAddress address, int port, InetAddress localAddr, int localPort) throws IOException {
        return new SocketInstrumentation(address, port, localAddr, localPort);
    }

    /**
     * Wraps a socket created elsewhere and rejects null. No connect timing is taken here, so
     * connectRecord is queued only if connect is later called on the wrapper.
     */
    public SocketInstrumentation(Socket mSocket) {
        if (mSocket == null) {
            throw new IllegalArgumentException("socket is not set null");
        }
        if (!StatisticsUtils.needSocketData()) {
            socket = mSocket;
            return;
        }
        instrumented = true;
        socket = mSocket;
        traceId = StatisticsUtils.getDeviceSignature();
        connectRecord = new SocketBasicData();
        socketRecord = new SocketTotalTimeData();
        connectRecord.setSocketKey(traceId);
        socketRecord.setSocketKey(traceId);
        socketRecord.markStartTime();
    }

    public SocketInstrumentation(InetAddress address, int port) throws IOException {
        // A null local address with port 0 lets Socket choose any local address and an ephemeral
        // port.
        this(address, port, null, 0);
    }

    public SocketInstrumentation(InetAddress address, int port, InetAddress localAddress, int localPort)
            throws IOException {
        if (!StatisticsUtils.needSocketData()) {
            socket = new Socket(address, port, localAddress, localPort);
            return;
        }
        instrumented = true;
        traceId = StatisticsUtils.getDeviceSignature();
        connectRecord = new SocketBasicData();
        socketRecord = new SocketTotalTimeData();
        connectRecord.setSocketKey(traceId);
        socketRecord.setSocketKey(traceId);
        socketRecord.markStartTime();
        // Timing brackets the Socket constructor because that constructor connects immediately.
        connectRecord.markConnStart();
        try {
            socket = new Socket(address, port, localAddress, localPort);
        } catch (Exception e) {
            collectException(e, connectRecord);
            // The failure is recorded before rethrowing; the new IOException keeps only the
            // original message, not the exception as its cause.
            throw new IOException("connect " + socket + ", e: " + e.getMessage());
        }
        connectRecord.markConnEnd();
        String mAddress = address + ":" + port;
        connectRecord.setRequestAddr(mAddress);
        syncList(connectRecord);
    }

    public SocketInstrumentation(String host, int port) throws IOException {
        this(host, port, null, 0);
    }

    public SocketInstrumentation(String host, int port, InetAddress localAddress, int localPort)
            throws IOException {
        if (!StatisticsUtils.needSocketData()) {
            socket = new Socket(host, port, localAddress, localPort);
            return;
        }
        instrumented = true;
        traceId = StatisticsUtils.getDeviceSignature();
        connectRecord = new SocketBasicData();
        socketRecord = new SocketTotalTimeData();
        connectRecord.setSocketKey(traceId);
        socketRecord.setSocketKey(traceId);
        socketRecord.markStartTime();
        connectRecord.markConnStart();
        try {
            socket = new Socket(host, port, localAddress, localPort);
        } catch (Exception e) {
            collectException(e, connectRecord);
            throw new IOException("connect " + socket + ", e: " + e.getMessage());
        }
        connectRecord.markConnEnd();
        // Uses the host text as passed, so host h with port 80 becomes "h:80".
        String mAddress = host + ":" + port;
        connectRecord.setRequestAddr(mAddress);
        syncList(connectRecord);
    }

    @Override
    public void bind(SocketAddress localAddr) throws IOException {
        socket.bind(localAddr);
    }

    @Override
    public synchronized void close() throws IOException {

        // Uninstrumented sockets close without touching the records, which are null in that case.
        if (!instrumented) {
            socket.close();
            return;
        }
        // End time is marked before closing; socketRecord is queued only when close returns
        // normally, since a failure rethrows first.
        socketRecord.markEndTime();
        try {
            socket.close();
        } catch (Exception e) {
            throw new IOException("close " + socket + ", e: " + e.getMessage());
        }
        syncList(socketRecord);
    }

    @Override
    public void connect(SocketAddress address) throws IOException {

        if (!instrumented) {
            socket.connect(address);
            return;
        }
        // Each call restarts the connect timing. The address is stored only for a non-null
        // argument, and success queues the same connectRecord object again.
        connectRecord.markConnStart();
        try {
            socket.connect(address);
            connectRecord.markConnEnd();
            if (address != null) {
                connectRecord.setRequestAddr(address.toString());
            }
        } catch (Exception e) {
            collectException(e, connectRecord);
            throw new IOException("connect " + socket + ", e: " + e.getMessage());
        }
        syncList(connectRecord);
    }

    @Override
    public void connect(SocketAddress remoteAddr, int timeout) throws IOException {

        if (!instrumented) {
            socket.connect(remoteAddr, timeout);
            return;
        }
        // Same flow as connect(SocketAddress); a timeout from the inner socket is an exception
        // too, so it is recorded and rethrown as IOException.
        connectRecord.markConnStart();
        try {
            socket.connect(remoteAddr, timeout);
            connectRecord.markConnEnd();
            if (remoteAddr != null) {
                connectRecord.setRequestAddr(remoteAddr.toString());
            }
        } catch (Exception e) {
            collectException(e, connectRecord);
            throw new IOException("connect " + socket + ", e: " + e.getMessage());
        }
        syncList(connectRecord);
    }

    @Override
    public SocketChannel getChannel() {
        return socket.getChannel();
    }

    @Override
    public InetAddress getInetAddress() {
        return socket.getInetAddress();
    }

    @Override
    public InputStream getInputStream() throws IOException {
        if (!instrumented) {
            return socket.getInputStream();
        }
        // Every call builds a new TracedInputStream around the inner stream. It gets the same
        // connectRecord and traceId that getOutputStream passes to its wrapper.
        return new TracedInputStream(socket.getInputStream(), connectRecord, traceId);
    }

    @Override
    public boolean getKeepAlive() throws SocketException {
        return socket.getKeepAlive();
    }

    @Override
    public InetAddress getLocalAddress() {
        return socket.getLocalAddress();
    }

    @Override
    public int getLocalPort() {
        return socket.getLocalPort();
    }

    @Override
    public SocketAddress getLocalSocketAddress() {
        return socket.getLocalSocketAddress();
    }

    @Override
    public boolean getOOBInline() throws SocketException {
        return socket.getOOBInline();
    }

    @Override
    public OutputStream getOutputStream() throws IOException {
        if (!instrumented) {
            return socket.getOutputStream();
        }
        // Likewise a fresh TracedOutputStream per call, sharing connectRecord and traceId with the
        // input wrapper.
        return new TracedOutputStream(socket.getOutputStream(), connectRecord, traceId);
    }

    @Override
    public int getPort() {
        return socket.getPort();
    }

    /**
     * These synchronized accessors mirror the ones Socket declares synchronized; the lock taken is
     * this wrapper, not the inner socket.
     */
    @Override
    public synchronized int getReceiveBufferSize() throws SocketException {
        return socket.getReceiveBufferSize();
    }

    @Override
    public SocketAddress getRemoteSocketAddress() {
        return socket.getRemoteSocketAddress();
    }

    @Override
    public boolean getReuseAddress() throws SocketException {
        return socket.getReuseAddress();
    }

    @Override
    public synchronized int getSendBufferSize() throws SocketException {
        return socket.getSendBufferSize();
    }

    @Override
    public int getSoLinger() throws SocketException {
        return socket.getSoLinger();
    }

    @Override
    public synchronized int getSoTimeout() throws SocketException {
        return socket.getSoTimeout();
    }

    @Override
    public boolean getTcpNoDelay() throws SocketException {
        return socket.getTcpNoDelay();
    }

    @Override
    public int getTrafficClass() throws SocketException {
        return socket.getTrafficClass();
    }

    @Override
    public boolean isBound() {
        return socket.isBound();
    }

    @Override
    public boolean isClosed() {
        return socket.isClosed();
    }

    @Override
    public boolean isConnected() {
        return socket.isConnected();
    }

    @Override
    public boolean isInputShutdown() {
        return socket.isInputShutdown();
    }

    @Override
    public boolean isOutputShutdown() {
        return socket.isOutputShutdown();
    }

    @Override
    public void sendUrgentData(int value) throws IOException {
        socket.sendUrgentData(value);
    }

    @Override
    public void setKeepAlive(boolean keepAlive) throws SocketException {
        socket.setKeepAlive(keepAlive);
    }

    @Override
    public void setOOBInline(boolean oobinline) throws SocketException {
        socket.setOOBInline(oobinline);
    }

    @Override
    public void setPerformancePreferences(int connectionTime, int latency, int bandwidth) {
        socket.setPerformancePreferences(connectionTime, latency, bandwidth);
    }

    @Override
    public synchronized void setReceiveBufferSize(int receiveBufferSize) throws SocketException {
        socket.setReceiveBufferSize(receiveBufferSize);
    }

    @Override
    public void setReuseAddress(boolean reuseAddress) throws SocketException {
        socket.setReuseAddress(reuseAddress);
    }

    @Override
    public synchronized void setSendBufferSize(int sendBufferSize) throws SocketException {
        socket.setSendBufferSize(sendBufferSize);
    }

    @Override
    public void setSoLinger(boolean on, int timeout) throws SocketException {
        socket.setSoLinger(on, timeout);
    }

    @Override
    public synchronized void setSoTimeout(int timeout) throws SocketException {
        socket.setSoTimeout(timeout);
    }

    @Override
    public void setTcpNoDelay(boolean on) throws SocketException {
        socket.setTcpNoDelay(on);
    }

    @Override
    public void setTrafficClass(int value) throws SocketException {
        socket.setTrafficClass(value);
    }

    @Override
    public void shutdownInput() throws IOException {
        socket.shutdownInput();
    }

    @Override
    public void shutdownOutput() throws IOException {
        socket.shutdownOutput();
    }

    @Override
    public String toString() {
        return socket.toString();
    }

    /**
     * Builds an exception record from connectRecord's key and address, the current time,
     * getExceptionCode, the exception's simple class name and its toString. shouldDiscard can drop
     * the record before it reaches the list.
     */
    public static void collectException(Exception e, SocketBasicData connectRecord) {
        SocketExceptionData exceptionData = new SocketExceptionData();
        exceptionData.setSocketKey(connectRecord.getSocketKey());
        exceptionData.setRequestUrl(connectRecord.getRequestAddr());
        exceptionData.setExceptionThrowTime(StatisticsUtils.formatCurrentTime());
        exceptionData.setExceptionCode(StatisticsUtils.getExceptionCode(e));
        exceptionData.setExceptionName(e.getClass().getSimpleName());
        exceptionData.setExceptionInfo(e.toString());

        if (!StatisticsUtils.shouldDiscard(exceptionData)) {
            syncList(exceptionData);
        }
    }

    /**
     * Null beans are ignored. Under the list lock the size is read, the list is cleared if it
     * already holds over 100 entries, and the bean is added. Example: with 100 entries, size
     * becomes 101 after the add, so message 9 is sent without clearing. With 101, the list is
     * cleared to one entry, yet size reads 102 and message 9 is sent.
     */
    public static void syncList(DataBean mDataBean) {
        if (mDataBean == null) {
            return;
        }
        int size;
        synchronized (SNInstrumentation.mSocketList) {
            size = SNInstrumentation.mSocketList.size();
            if (size > 100) {
                SNInstrumentation.mSocketList.clear();
            }
            SNInstrumentation.mSocketList.add(mDataBean);
            size++;
        }
        // The log line and the handler message run after the lock is released.
        StatisticsLog.debugLog("Socket..DataBean...syncList: " + mDataBean);
        if (size > 100) {
            StatisticsService.getInstance().getMessageHandler().sendEmptyMessage(9);
        }
    }
}
