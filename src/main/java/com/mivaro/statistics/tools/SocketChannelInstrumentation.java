/*
 * Wraps SocketChannel connect, finishConnect, read, write and close so that a channel connected
 * through this class gets a session record, and its connect time, transfer sizes and durations,
 * total lifetime and failures are handed to SocketInstrumentation.syncList. Per-channel state
 * lives in a WeakHashMap keyed by the channel and is only ever accessed while holding the map's
 * own monitor; connect creates the entry and close removes it. Read, write, close and non-blocking
 * finishConnect calls on a channel with no entry pass straight through without recording. A
 * failure inside a wrapped call is reported as SocketExceptionData and rethrown as a new
 * IOException carrying the original message.
 */
package com.mivaro.statistics.tools;

import com.mivaro.statistics.agent.annotation.ReplaceCallSite;
import com.mivaro.statistics.beans.DataBean;
import com.mivaro.statistics.beans.SocketBasicData;
import com.mivaro.statistics.beans.SocketExceptionData;
import com.mivaro.statistics.beans.SocketRwData;
import com.mivaro.statistics.beans.SocketTotalTimeData;

import java.io.IOException;
import java.net.SocketAddress;
import java.nio.ByteBuffer;
import java.nio.channels.SocketChannel;
import java.util.WeakHashMap;

public class SocketChannelInstrumentation {
    /**
     * Weak keys mean an entry disappears once its channel is otherwise unreachable, so a channel
     * dropped without close does not stay here; otherwise entries are removed by close or replaced
     * by the next connect.
     */
    private final static WeakHashMap<SocketChannel, ChannelState> channelStates = new WeakHashMap<>();

    private static ChannelState getState(SocketChannel socketChannel) {
        synchronized (channelStates) {
            return channelStates.get(socketChannel);
        }
    }

    /**
     * Builds an exception record tied to the channel's sessionId and address, with the wrapper
     * name appended to the text, e.g. a read failure ends in "[read]"; records rejected by
     * StatisticsUtils.shouldDiscard are dropped.
     */
    private static void reportError(Exception e, ChannelState channelState, String method) {
        SocketExceptionData dataBean = new SocketExceptionData();
        dataBean.setExceptionThrowTime(StatisticsUtils.formatCurrentTime());
        dataBean.setSocketKey(channelState.sessionId);
        dataBean.setRequestUrl(channelState.address);
        dataBean.setExceptionCode(StatisticsUtils.getExceptionCode(e));
        dataBean.setExceptionName(e.getClass().getSimpleName());
        dataBean.setExceptionInfo(e.toString() + "[" + method + "]");
        if (!StatisticsUtils.shouldDiscard(dataBean)) {
            report(dataBean);
        }
    }

    @ReplaceCallSite(scope = "java.nio.channels.SocketChannel")
    public static void close(SocketChannel socketChannel) throws IOException {
        // No entry means connect was not wrapped, collection was off when it ran, or the entry was
        // already removed, so the channel is closed without timing.
        ChannelState channelState = getState(socketChannel);
        if (channelState == null) {
            socketChannel.close();
            StatisticsLog.info("SocketChannel信息已不存在，无需采集此close方法");
            return;
        }
        SocketTotalTimeData dataBean = new SocketTotalTimeData();
        // Total time starts at openTime, fixed when connect built the ChannelState, and ends after
        // close returns.
        dataBean.setStartTime(channelState.openTime);
        dataBean.setSocketKey(channelState.sessionId);
        try {
            socketChannel.close();
        } catch (Exception e) {
            // On failure the entry is still removed so later calls pass through, an error record
            // replaces the total-time record, and the caller sees an IOException rather than the
            // original exception type.
            reportError(e, channelState, "close");
            synchronized (channelStates) {
                channelStates.remove(socketChannel);
            }
            throw new IOException("close " + socketChannel + ", e: " + e.getMessage());
        }
        dataBean.markEndTime();
        report(dataBean);
        synchronized (channelStates) {
            channelStates.remove(socketChannel);
        }
    }

    @ReplaceCallSite
    public static boolean connect(SocketChannel socketChannel, SocketAddress remoteAddress) throws IOException {
        // With collection off no entry is stored, so later read, write and close calls on this
        // channel are not recorded either.
        if (!StatisticsUtils.needSocketData()) return socketChannel.connect(remoteAddress);
        synchronized (channelStates) {
            // Any earlier entry is dropped first, so reconnecting a channel starts a new session
            // instead of reusing the old sessionId.
            channelStates.remove(socketChannel);
        }
        SocketBasicData dataBean = new SocketBasicData();
        if (remoteAddress != null) {
            dataBean.setRequestAddr(remoteAddress.toString());
        }
        ChannelState channelState;
        String sessionId;
        synchronized (socketChannel) {
            sessionId = StatisticsUtils.getDeviceSignature();
            channelState = new ChannelState(sessionId, dataBean.getRequestAddr());
            // 非阻塞模式下记录建链开始时间，由finishConnect上报
            if (!socketChannel.isBlocking()) {
                StatisticsLog.info("SocketChannel为非阻塞模式，建链非阻塞，记录建链开始时间");
                channelState.nonBlockingConnectTime = StatisticsUtils.currentTime();
            }
            // The entry is stored before the real connect runs, so a finishConnect on another
            // thread can already find it and its start time.
            synchronized (channelStates) {
                channelStates.put(socketChannel, channelState);
            }
        }
        dataBean.setSocketKey(sessionId);
        dataBean.markConnStart();
        boolean isConnected;
        try {
            isConnected = socketChannel.connect(remoteAddress);
        } catch (Exception e) {
            // A failed connect leaves the new entry in place, so later calls on this channel still
            // use this sessionId until close.
            reportError(e, channelState, "connect");
            throw new IOException("connect " + socketChannel + ", e: " + e.getMessage());
        }
        // A blocking connect, or one that completes at once, is reported here. Any other
        // non-blocking one is reported by finishConnect, using nonBlockingConnectTime as its start.
        if (socketChannel.isBlocking() || isConnected) {
            // Zeroing this keeps finishConnect, which reports only when the value is positive,
            // from reporting the same connect a second time.
            channelState.nonBlockingConnectTime = 0;
            dataBean.markConnEnd();
            report(dataBean);
        }
        return isConnected;
    }

    @ReplaceCallSite
    public static boolean finishConnect(SocketChannel socketChannel) throws IOException {
        // Blocking connects were already reported in connect, so finishConnect is passed through
        // untouched.
        if (socketChannel.isBlocking()) {
            return socketChannel.finishConnect();
        }
        if (getState(socketChannel) == null) {
            StatisticsLog.info("SocketChannel信息已不存在，无需采集finishConnect");
            return socketChannel.finishConnect();
        }
        boolean finishConnect = socketChannel.finishConnect();
        // A false result means the connect is still pending; nothing is reported and the stored
        // start time is kept for a later call that returns true.
        if (finishConnect) {
            ChannelState channelState = getState(socketChannel);
            // The start comes from the time connect stored, not from now, and the value is zeroed
            // after reporting so each pending connect is reported once.
            if (channelState != null && channelState.nonBlockingConnectTime > 0) {
                StatisticsLog.info("SocketChannel为非阻塞模式，建链非阻塞，记录建链结束时间");
                SocketBasicData socketBasicData = new SocketBasicData();
                socketBasicData.setSocketKey(channelState.sessionId);
                socketBasicData.setRequestAddr(channelState.address);
                socketBasicData.setConnStart(channelState.nonBlockingConnectTime);
                socketBasicData.markConnEnd();
                channelState.nonBlockingConnectTime = 0;
                report(socketBasicData);
            }
        }
        return finishConnect;
    }

    @ReplaceCallSite
    public static int read(SocketChannel socketChannel, ByteBuffer byteBuffer) throws IOException {
        ChannelState channelState = getState(socketChannel);
        if (channelState == null) {
            StatisticsLog.info("SocketChannel信息已不存在，无需采集此read(|)方法");
            return socketChannel.read(byteBuffer);
        }
        SocketRwData dataBean = new SocketRwData();
        dataBean.setSocketKey(channelState.sessionId);
        dataBean.setType(SocketRwData.OperationType.READ);
        dataBean.markStartTime();
        int readCount;
        try {
            // At end of stream read returns -1 and a non-blocking read with no data ready returns
            // 0; either value is stored as the length unchanged.
            readCount = socketChannel.read(byteBuffer);
            dataBean.setLength(readCount);
        } catch (Exception e) {
            // The read record is not reported on failure; only the error record is.
            reportError(e, channelState, "read");
            throw new IOException("read " + socketChannel + ", e: " + e.getMessage());
        }
        dataBean.markEndTime();
        report(dataBean);
        return readCount;
    }

    @ReplaceCallSite
    public static int write(SocketChannel socketChannel, ByteBuffer byteBuffer) throws IOException {
        ChannelState channelState = getState(socketChannel);
        if (channelState == null) {
            StatisticsLog.info("SocketChannel信息已不存在，无需采集此write(|)方法");
            return socketChannel.write(byteBuffer);
        }
        SocketRwData dataBean = new SocketRwData();
        dataBean.setSocketKey(channelState.sessionId);
        dataBean.setType(SocketRwData.OperationType.WRITE);
        dataBean.markStartTime();
        int writeCount;
        try {
            writeCount = socketChannel.write(byteBuffer);
            dataBean.setLength(writeCount);
        } catch (Exception e) {
            reportError(e, channelState, "write");
            throw new IOException("write " + socketChannel + ", e: " + e.getMessage());
        }
        dataBean.markEndTime();
        report(dataBean);
        return writeCount;
    }

    private static void report(DataBean dataBean) {
        StatisticsLog.debugLog("SocketChannel..DataBean...syncList: " + dataBean);
        // Socket records from this class, errors included, go through
        // SocketInstrumentation.syncList after a debug log.
        SocketInstrumentation.syncList(dataBean);
    }

    @ReplaceCallSite
    public static long read(SocketChannel socketChannel, ByteBuffer[] dsts, int offset, int length) throws IOException {
        ChannelState channelState = getState(socketChannel);
        if (channelState == null) {
            StatisticsLog.info("SocketChannel信息不存在，无需采集此read(|,|,|)方法");
            return socketChannel.read(dsts, offset, length);
        }
        SocketRwData dataBean = new SocketRwData();
        dataBean.setSocketKey(channelState.sessionId);
        dataBean.setType(SocketRwData.OperationType.READ);
        dataBean.markStartTime();
        long readCount;
        try {
            // Same flow as the single-buffer read; the stored length is the total across the
            // buffers dsts[offset] to dsts[offset + length - 1].
            readCount = socketChannel.read(dsts, offset, length);
            dataBean.setLength(readCount);
        } catch (Exception e) {
            reportError(e, channelState, "read");
            throw new IOException("read " + socketChannel + ", e: " + e.getMessage());
        }
        dataBean.markEndTime();
        report(dataBean);
        return readCount;
    }

    @ReplaceCallSite
    public static long write(SocketChannel socketChannel, ByteBuffer[] dsts, int offset, int length) throws IOException {
        ChannelState channelState = getState(socketChannel);
        if (channelState == null) {
            StatisticsLog.info("SocketChannel信息已先丢失，无需采集此write(|,|,|)方法");
            return socketChannel.write(dsts, offset, length);
        }
        SocketRwData dataBean = new SocketRwData();
        dataBean.setSocketKey(channelState.sessionId);
        dataBean.setType(SocketRwData.OperationType.WRITE);
        dataBean.markStartTime();
        long writeCount;
        try {
            // Gathering write; the long total written across the selected buffers is stored as the
            // length.
            writeCount = socketChannel.write(dsts, offset, length);
            dataBean.setLength(writeCount);
        } catch (Exception e) {
            reportError(e, channelState, "write");
            throw new IOException("write " + socketChannel + ", e: " + e.getMessage());
        }
        dataBean.markEndTime();
        report(dataBean);
        return writeCount;
    }

    /**
     * Session data made by connect: openTime is fixed at construction and feeds close's total
     * time, while nonBlockingConnectTime is nonzero only between a pending non-blocking connect
     * and the finishConnect that reports it.
     */
    final static class ChannelState {
        public String sessionId;
        public String address;
        public long openTime;
        public long nonBlockingConnectTime;

        ChannelState(String sessionId, String address) {
            this.sessionId = sessionId;
            this.address = address;
            this.openTime = StatisticsUtils.currentTime();
        }
    }
}
