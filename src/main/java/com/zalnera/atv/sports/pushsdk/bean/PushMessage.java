/*
 * Protocol-buffer lite message with four fields (int32 code, int32 msgId, bytes data, bytes
 * appFlag), plus the builder used to make one. Parsing goes through the static parseFrom and
 * parseDelimitedFrom overloads into the library, which calls back into dynamicMethod to create a
 * mutable instance and fill it from the stream. Serializing goes through getSerializedSize and
 * writeTo. Each field has a presence bit in bitField0_: setters and the stream parser set it,
 * clear methods reset it, and the has methods, the size count and writeTo read it, so only set
 * fields reach the wire. A Builder starts from the immutable DEFAULT_INSTANCE and calls
 * copyOnWrite before each change.
 */
package com.zalnera.atv.sports.pushsdk.bean;

import com.google.protobuf.ByteString;
import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.MessageLiteOrBuilder;
import com.google.protobuf.Parser;

import java.io.IOException;
import java.io.InputStream;

/**
 * Only a holder for the nested message types, and the private constructor keeps it from being
 * instantiated.
 */
public final class PushMessage {
    private PushMessage() {
    }

    /**
     * No extensions are declared here, so nothing is added to the registry.
     */
    public static void registerAllExtensions(com.google.protobuf.ExtensionRegistryLite registry) {
    }

    /**
     * Setters are private, so outside code changes values only through Builder, while parsing
     * fills fields directly in dynamicMethod.
     */
    public static final class Message extends
            GeneratedMessageLite<Message, Message.Builder> implements
            MessageOrBuilder {
        /**
         * The bytes fields start as ByteString.EMPTY rather than null, so getData and getAppFlag
         * return an empty value while the field is unset.
         */
        private Message() {
            data_ = com.google.protobuf.ByteString.EMPTY;
            appFlag_ = ByteString.EMPTY;
        }

        /**
         * Presence bits are 0x1 for code, 0x2 for msgId, 0x4 for data and 0x8 for appFlag. The
         * value alone can't tell an unset field from one set to its default, such as code 0.
         */
        private int bitField0_;
        /**
         * Cached result of the required-field check: -1 means not yet computed, 0 means code is
         * missing and 1 means complete. It is filled in by the IS_INITIALIZED case.
         */
        private byte memoizedIsInitialized = -1;
        public static final int CODE_FIELD_NUMBER = 1;
        private int code_;

        /**
         * <code>required int32 code = 1;</code>
         */
        public boolean hasCode() {
            // True after setCode or a parsed code tag, so a code explicitly set to 0 still reports
            // true.
            return ((bitField0_ & 0x00000001) == 0x00000001);
        }

        /**
         * <code>required int32 code = 1;</code>
         */
        public int getCode() {
            return code_;
        }

        /**
         * <code>required int32 code = 1;</code>
         */
        private void setCode(int value) {
            // The bit is set along with the value so that writeTo emits the field even when the
            // value is 0.
            bitField0_ |= 0x00000001;
            code_ = value;
        }

        /**
         * <code>required int32 code = 1;</code>
         */
        private void clearCode() {
            // Clearing both the bit and the value makes the message equal to one where code was
            // never set.
            bitField0_ = (bitField0_ & ~0x00000001);
            code_ = 0;
        }

        public static final int MSGID_FIELD_NUMBER = 2;
        private int msgId_;

        /**
         * <code>optional int32 msgId = 2;</code>
         */
        public boolean hasMsgId() {
            return ((bitField0_ & 0x00000002) == 0x00000002);
        }

        /**
         * <code>optional int32 msgId = 2;</code>
         */
        public int getMsgId() {
            return msgId_;
        }

        /**
         * <code>optional int32 msgId = 2;</code>
         */
        private void setMsgId(int value) {
            bitField0_ |= 0x00000002;
            msgId_ = value;
        }

        /**
         * <code>optional int32 msgId = 2;</code>
         */
        private void clearMsgId() {
            bitField0_ = (bitField0_ & ~0x00000002);
            msgId_ = 0;
        }

        public static final int DATA_FIELD_NUMBER = 3;
        private com.google.protobuf.ByteString data_;

        /**
         * <code>optional bytes data = 3;</code>
         */
        public boolean hasData() {
            return ((bitField0_ & 0x00000004) == 0x00000004);
        }

        /**
         * <code>optional bytes data = 3;</code>
         */
        public com.google.protobuf.ByteString getData() {
            return data_;
        }

        /**
         * <code>optional bytes data = 3;</code>
         */
        private void setData(com.google.protobuf.ByteString value) {
            // Null is rejected because data_ is read unchecked by getSerializedSize and writeTo.
            // To unset the field, use clearData instead.
            if (value == null) {
                throw new NullPointerException();
            }
            bitField0_ |= 0x00000004;
            data_ = value;
        }

        /**
         * <code>optional bytes data = 3;</code>
         */
        private void clearData() {
            bitField0_ = (bitField0_ & ~0x00000004);
            // Resets to the default instance's value, which the constructor made ByteString.EMPTY.
            data_ = getDefaultInstance().getData();
        }

        public static final int APPFLAG_FIELD_NUMBER = 4;
        /**
         * Uses the same presence and empty-default handling as data_, on bit 0x8 and field number
         * 4.
         */
        private com.google.protobuf.ByteString appFlag_;

        public boolean hasAppFlag() {
            return ((bitField0_ & 0x00000008) == 0x00000008);
        }

        public ByteString getAppFlag() {
            return appFlag_;
        }

        private void setAppFlag(ByteString value) {
            if (value == null) {
                throw new NullPointerException();
            }
            bitField0_ |= 0x00000008;
            appFlag_ = value;
        }

        private void clearAppFlag() {
            bitField0_ = (bitField0_ & ~0x00000008);
            appFlag_ = getDefaultInstance().getAppFlag();
        }

        /**
         * Each overload hands the input to the library with DEFAULT_INSTANCE as the prototype of
         * the new message. Malformed input, or a message without code failing the required-field
         * check, raises InvalidProtocolBufferException.
         */
        public static Message parseFrom(
                com.google.protobuf.ByteString data)
                throws com.google.protobuf.InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
        }

        public static Message parseFrom(
                com.google.protobuf.ByteString data,
                com.google.protobuf.ExtensionRegistryLite extensionRegistry)
                throws com.google.protobuf.InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
        }

        public static Message parseFrom(byte[] data)
                throws com.google.protobuf.InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
        }

        public static Message parseFrom(
                byte[] data,
                com.google.protobuf.ExtensionRegistryLite extensionRegistry)
                throws com.google.protobuf.InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
        }

        /**
         * The stream is read to its end as a single message.
         */
        public static Message parseFrom(InputStream input)
                throws com.google.protobuf.InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
        }

        public static Message parseFrom(
                InputStream input,
                com.google.protobuf.ExtensionRegistryLite extensionRegistry)
                throws com.google.protobuf.InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
        }

        /**
         * Reads a varint length prefix first, then exactly that many bytes as one message, so
         * several messages can be read back-to-back from one stream.
         */
        public static Message parseDelimitedFrom(InputStream input)
                throws com.google.protobuf.InvalidProtocolBufferException {
            return GeneratedMessageLite.parseDelimitedFrom(DEFAULT_INSTANCE, input);
        }

        public static Message parseDelimitedFrom(
                InputStream input,
                com.google.protobuf.ExtensionRegistryLite extensionRegistry)
                throws com.google.protobuf.InvalidProtocolBufferException {
            return GeneratedMessageLite.parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
        }

        public static Message parseFrom(
                com.google.protobuf.CodedInputStream input)
                throws com.google.protobuf.InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
        }

        public static Message parseFrom(
                com.google.protobuf.CodedInputStream input,
                com.google.protobuf.ExtensionRegistryLite extensionRegistry)
                throws com.google.protobuf.InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
        }

        public static Builder newBuilder() {
            // The builder starts with no presence bits set.
            return DEFAULT_INSTANCE.toBuilder();
        }

        public static Builder newBuilder(Message prototype) {
            // Copies only the fields that are set in prototype, following the merge rule of the
            // VISIT case.
            return DEFAULT_INSTANCE.toBuilder().mergeFrom(prototype);
        }

        /**
         * Reads delegate to the instance being built. Each setter or clear first calls copyOnWrite
         * so that the message it started from is not altered, then returns this for chaining.
         */
        public static final class Builder extends
                GeneratedMessageLite.Builder<
                        Message, Builder> implements
                MessageOrBuilder {
            private Builder() {
                super(DEFAULT_INSTANCE);
            }


            /**
             * <code>required int32 code = 1;</code>
             */
            public boolean hasCode() {
                return instance.hasCode();
            }

            /**
             * <code>required int32 code = 1;</code>
             */
            public int getCode() {
                return instance.getCode();
            }

            /**
             * <code>required int32 code = 1;</code>
             */
            public Builder setCode(int value) {
                copyOnWrite();
                instance.setCode(value);
                return this;
            }

            /**
             * <code>required int32 code = 1;</code>
             */
            public Builder clearCode() {
                copyOnWrite();
                instance.clearCode();
                return this;
            }

            /**
             * <code>optional int32 msgId = 2;</code>
             */
            public boolean hasMsgId() {
                return instance.hasMsgId();
            }

            /**
             * <code>optional int32 msgId = 2;</code>
             */
            public int getMsgId() {
                return instance.getMsgId();
            }

            /**
             * <code>optional int32 msgId = 2;</code>
             */
            public Builder setMsgId(int value) {
                copyOnWrite();
                instance.setMsgId(value);
                return this;
            }

            /**
             * <code>optional int32 msgId = 2;</code>
             */
            public Builder clearMsgId() {
                copyOnWrite();
                instance.clearMsgId();
                return this;
            }

            /**
             * <code>optional bytes data = 3;</code>
             */
            public boolean hasData() {
                return instance.hasData();
            }

            /**
             * <code>optional bytes data = 3;</code>
             */
            public com.google.protobuf.ByteString getData() {
                return instance.getData();
            }

            /**
             * <code>optional bytes data = 3;</code>
             */
            public Builder setData(com.google.protobuf.ByteString value) {
                copyOnWrite();
                instance.setData(value);
                return this;
            }

            /**
             * <code>optional bytes data = 3;</code>
             */
            public Builder clearData() {
                copyOnWrite();
                instance.clearData();
                return this;
            }

            public boolean hasAppFlag() {
                return instance.hasAppFlag();
            }

            public ByteString getAppFlag() {
                return instance.getAppFlag();
            }

            public Builder setAppFlag(ByteString value) {
                copyOnWrite();
                instance.setAppFlag(value);
                return this;
            }

            public Builder clearAppFlag() {
                copyOnWrite();
                instance.clearAppFlag();
                return this;
            }
        }

        /**
         * Single entry point through which the library asks the message to create instances, check
         * required fields, merge, parse and supply its parser. The operation is chosen by method.
         */
        @Override
        @SuppressWarnings("unchecked")
        protected final Object dynamicMethod(
                GeneratedMessageLite.MethodToInvoke method,
                Object arg0, Object arg1) {
            switch (method) {
                case NEW_MUTABLE_INSTANCE: {
                    // Fresh instance with no presence bits set, used by the library as the target
                    // of a parse or copy.
                    return new Message();
                }
                // Returns DEFAULT_INSTANCE as a non-null marker meaning initialized, and null when
                // code is missing.
                case IS_INITIALIZED: {
                    byte isInitialized = memoizedIsInitialized;
                    if (isInitialized == 1) return DEFAULT_INSTANCE;
                    if (isInitialized == 0) return null;

                    // arg0 says whether the result may be cached. When it is false, the check runs
                    // again on the next call.
                    boolean shouldMemoize = ((Boolean) arg0).booleanValue();
                    // code is the only required field, so it is the only one checked.
                    if (!hasCode()) {
                        if (shouldMemoize) {
                            memoizedIsInitialized = 0;
                        }
                        return null;
                    }
                    if (shouldMemoize) {
                        memoizedIsInitialized = 1;
                    }
                    return DEFAULT_INSTANCE;
                }
                case MAKE_IMMUTABLE: {
                    // All fields are ints or ByteStrings, so there is nothing to freeze.
                    return null;
                }
                case NEW_BUILDER: {
                    return new Builder();
                }
                // Each field is passed to the visitor together with both presence flags, and the
                // visitor picks the result. When merging, a field set in other replaces this
                // message's value, while an unset one leaves it alone.
                case VISIT: {
                    GeneratedMessageLite.Visitor visitor =
                            (GeneratedMessageLite.Visitor) arg0;
                    Message other = (Message) arg1;
                    code_ = visitor.visitInt(hasCode(), code_,
                            other.hasCode(), other.code_);
                    msgId_ = visitor.visitInt(hasMsgId(), msgId_,
                            other.hasMsgId(), other.msgId_);
                    data_ = visitor.visitByteString(hasData(), data_,
                            other.hasData(), other.data_);
                    appFlag_= visitor.visitByteString(hasAppFlag(), appFlag_,
                            other.hasAppFlag(), other.appFlag_);
                    // Only when the visitor is GeneratedMessageLite.MergeFromVisitor.INSTANCE are the
                    // other message's presence bits OR-ed in. After that, fields set in the other
                    // message count as set here too.
                    if (visitor == GeneratedMessageLite.MergeFromVisitor.INSTANCE) {
                        bitField0_ |= other.bitField0_;
                    }
                    return this;
                }
                // Reads tag by tag until readTag returns 0 at the end of input, or
                // parseUnknownField returns false.
                case MERGE_FROM_STREAM: {
                    com.google.protobuf.CodedInputStream input = (com.google.protobuf.CodedInputStream) arg0;
                    com.google.protobuf.ExtensionRegistryLite extensionRegistry =
                            (com.google.protobuf.ExtensionRegistryLite) arg1;
                    boolean done = false;
                    while (!done) {
                        try {
                            // A tag is the field number shifted left by 3, plus the wire type. So
                            // 8 = 1<<3|0 (varint code), 16 = 2<<3|0 (varint msgId), 26 = 3<<3|2
                            // (length-delimited data) and 34 = 4<<3|2 (appFlag).
                            int tag = input.readTag();
                            switch (tag) {
                                case 0:
                                    done = true;
                                    break;
                                // The default branch sits before the numbered cases, which does
                                // not affect matching. Any other tag is kept in unknownFields, so
                                // writeTo writes it back out.
                                default: {
                                    if (!parseUnknownField(tag, input)) {
                                        done = true;
                                    }
                                    break;
                                }
                                case 8: {
                                    bitField0_ |= 0x00000001;
                                    // If a field appears twice in the input, the last value read
                                    // is kept.
                                    code_ = input.readInt32();
                                    break;
                                }
                                case 16: {
                                    bitField0_ |= 0x00000002;
                                    msgId_ = input.readInt32();
                                    break;
                                }
                                case 26: {
                                    bitField0_ |= 0x00000004;
                                    data_ = input.readBytes();
                                    break;
                                }
                                case 34: {
                                    bitField0_ |= 0x00000008;
                                    appFlag_ = input.readBytes();
                                    break;
                                }
                            }
                        } catch (InvalidProtocolBufferException e) {
                            // dynamicMethod can't throw checked exceptions, so the error is
                            // wrapped in a RuntimeException with the partly filled message
                            // attached.
                            throw new RuntimeException(e.setUnfinishedMessage(this));
                        } catch (IOException e) {
                            // A plain IOException is first turned into an
                            // InvalidProtocolBufferException, so both paths carry the unfinished
                            // message the same way.
                            throw new RuntimeException(
                                    new InvalidProtocolBufferException(
                                            e.getMessage()).setUnfinishedMessage(this));
                        } finally {
                        }
                    }
                }
                // Reached directly, and also by falling through from MERGE_FROM_STREAM once its
                // loop ends, which then returns DEFAULT_INSTANCE.
                case GET_DEFAULT_INSTANCE: {
                    return DEFAULT_INSTANCE;
                }
                case GET_PARSER: {
                    // Double-checked locking: because PARSER is volatile, the first caller creates
                    // it under the class lock and later callers read it without locking.
                    if (PARSER == null) {    synchronized (Message.class) {
                        if (PARSER == null) {
                            PARSER = new com.google.protobuf.GeneratedMessageLite.DefaultInstanceBasedParser(
                                    DEFAULT_INSTANCE);
                        }
                    }
                    }
                    return PARSER;
                }
            }
            // Any method value without a case above ends here.
            throw new UnsupportedOperationException();
        }

        @Override
        public int getSerializedSize() {
            // After the first call the cached size is returned; -1 means it has not been computed
            // yet.
            int size = memoizedSerializedSize;
            if (size != -1) return size;

            size = 0;
            if (((bitField0_ & 0x00000001) == 0x00000001)) {
                // computeInt32Size counts the tag byte plus the varint. For example, code 150
                // takes 1 + 2 = 3 bytes, and any negative value takes 1 + 10 = 11.
                size += com.google.protobuf.CodedOutputStream.computeInt32Size(1, code_);
            }
            if (((bitField0_ & 0x00000002) == 0x00000002)) {
                size += com.google.protobuf.CodedOutputStream.computeInt32Size(2, msgId_);
            }
            if (((bitField0_ & 0x00000004) == 0x00000004)) {
                // A bytes field costs tag + length varint + content, so 5 bytes of data give 1 + 1
                // + 5 = 7.
                size += com.google.protobuf.CodedOutputStream
                        .computeBytesSize(3, data_);
            }
            if (((bitField0_ & 0x00000008) == 0x00000008)) {
                size += com.google.protobuf.CodedOutputStream
                        .computeBytesSize(4, appFlag_);
            }
            // Unknown fields are counted so that the size matches exactly what writeTo emits.
            size += unknownFields.getSerializedSize();
            memoizedSerializedSize = size;
            return size;
        }

        public void writeTo(com.google.protobuf.CodedOutputStream output)
                throws java.io.IOException {
            // Only set fields are written, in field-number order, matching the sizes counted in
            // getSerializedSize.
            if (((bitField0_ & 0x00000001) == 0x00000001)) {
                output.writeInt32(1, code_);
            }
            if (((bitField0_ & 0x00000002) == 0x00000002)) {
                output.writeInt32(2, msgId_);
            }
            if (((bitField0_ & 0x00000004) == 0x00000004)) {
                output.writeBytes(3, data_);
            }
            if (((bitField0_ & 0x00000008) == 0x00000008)) {
                output.writeBytes(4, appFlag_);
            }
            // Unknown fields kept during parsing are written back after the known ones.
            unknownFields.writeTo(output);
        }

        /**
         * Shared prototype for builders, the parser and the values restored by clearData and
         * clearAppFlag.
         */
        private static final Message DEFAULT_INSTANCE;
        static {
            DEFAULT_INSTANCE = new Message();
            // Frozen once here, so the same object can be handed to every caller of
            // getDefaultInstance.
            DEFAULT_INSTANCE.makeImmutable();
        }

        public static Message getDefaultInstance() {
            return DEFAULT_INSTANCE;
        }

        private static volatile Parser<Message> PARSER;

        public static Parser<Message> parser() {
            // Resolves through the GET_PARSER case, which creates PARSER lazily.
            return DEFAULT_INSTANCE.getParserForType();
        }
    }

    /**
     * Read-only has/get view shared by Message and Builder, so code can inspect either one the
     * same way.
     */
    public interface MessageOrBuilder extends
            MessageLiteOrBuilder {

        /**
         * <code>required int32 code = 1;</code>
         */
        boolean hasCode();

        /**
         * <code>required int32 code = 1;</code>
         */
        int getCode();

        /**
         * <code>optional int32 msgId = 2;</code>
         */
        boolean hasMsgId();

        /**
         * <code>optional int32 msgId = 2;</code>
         */
        int getMsgId();

        /**
         * <code>optional bytes data = 3;</code>
         */
        boolean hasData();

        /**
         * <code>optional bytes data = 3;</code>
         */
        com.google.protobuf.ByteString getData();

        /**
         * appFlag has no schema comment, but the parse and write code treat it as bytes field
         * number 4, like data.
         */
        boolean hasAppFlag();

        ByteString getAppFlag();
    }

}
