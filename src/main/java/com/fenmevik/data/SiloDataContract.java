package com.fenmevik.data;

import android.graphics.Bitmap;
import android.net.Uri;
import android.os.MemoryFile;
import android.os.ParcelFileDescriptor;
import android.util.Slog;

import java.io.FileDescriptor;
import java.io.FileInputStream;
import java.io.IOException;
import java.nio.ByteBuffer;

/**
 * Defines the data contract for the SiloData provider.
 */
public class SiloDataContract {

    public static final String AUTHORITY = "com.fenmevik.data.silodata";
    public static final Uri AUTHORITY_URI = Uri.parse("content://" + AUTHORITY);

    private static final String TAG = SiloDataContract.class.getSimpleName();
    private static final boolean DEBUG = false;
    
    public enum ProgrammableSiloKeys {
        /**
         * The red silo key.
         */
        RED, 
        
        /**
         * The yellow silo key.
         */
        YELLOW, 
        
        /**
         * The green silo key.
         */
        GREEN, 
        
        /**
         * The blue silo key.
         */
        BLUE;

        /**
         * Name of this table.
         */
        public static final String TABLE_NAME = "programmable_silo_keys";

        /**
         * URI access path for this table.
         */
        public static final Uri CONTENT_URI = Uri.withAppendedPath(AUTHORITY_URI, TABLE_NAME);
        
        /**
         * Columns for interfacing with the programmable silo key table.
         */
        public static class Columns {
            /**
             * Unique ID.
             */
            public static final String _ID = "_id";
            
            /**
             * Name of the associated silo key.
             */
            public static final String SILO_KEY = "silo_key";
            
            /**
             * Default name of the silo associated with this silo key.
             */
            public static final String DEFAULT_SILO_NAME = "default_silo_name";
            
            /**
             * Silo name associated with this silo key.
             */
            public static final String SILO_NAME = "silo_name";
        }
    }

    /**
     * Silos table used to reference all silos.
     */
    public static class Silos {
        
        /**
         * Name of this table.
         */
        public static final String TABLE_NAME = "silos";
        
        /**
         * URI access path for this table.
         */
        public static final Uri CONTENT_URI = Uri.withAppendedPath(AUTHORITY_URI, TABLE_NAME);
        
        /**
         * URI appendix used to query the thumbnail data of a silo.
         * <p>
         * Please see {@link #getBitmapFromParcelableFileDescriptor(ParcelFileDescriptor)} to convert this output to a {@link Bitmap}. 
         * </p>
         */
        public static final String CONTENT_URI_THUMBNAIL_SUFFIX = "thumbnail";
        
        /**
         * URI appendix used to query the icon data of a silo.
         * <p>
         * Please see {@link #getBitmapFromParcelableFileDescriptor(ParcelFileDescriptor)} to convert this output to a {@link Bitmap}. 
         * </p>
         */
        public static final String CONTENT_URI_ICON_SUFFIX = "icon";

        /**
         * Columns for interfacing with the silos table.
         */
        public static class Columns {
            /**
             * Unique ID.
             */
            public static final String _ID = "_id";
            /**
             * Official name of the silo.
             */
            public static final String NAME = "name";
            /**
             * Displayed label of the silo.
             */
            public static final String LABEL = "label";            
            /**
             * Type of this silo.
             */
            public static final String TYPE = "type";

            /**
             * Flag indicating if this silo is configured.
             */
            public static final String CONFIGURED = "configured";

            /**
             * Flag indicating if this silo is available.
             */
            public static final String AVAILABLE = "available";
            
            /**
             * Custom name of the silo defined by the user.
             */
            public static final String CUSTOM_NAME = "custom_name";
            
            /**
             * Custom silo filter.
             */
            public static final String FILTER = "filter";
            
            /**
             * Flag indicating if the silo is updating.
             */
            public static final String UPDATING = "updating";
            
            /**
             * Status of the updating process for the silo.
             */
            public static final String UPDATING_STATUS = "updating_status";
            
            /**
             * Activity name of this silo.
             */
            public static final String ACTIVITY_NAME = "activity_name";
            
            /**
             * Subcomponent data of this silo.
             */
            public static final String SUBCOMPONENT = "subcomponent";
            
            /**
             * Identifier of the input source corresponding to this silo.
             */
            public static final String INPUT_SOURCE_ID = "input_source_id";
        }

        /**
         * Returns a {@link Bitmap} from the specified {@link ParcelFileDescriptor}.
         * <p>
         * The {@link ParcelFileDescriptor} and the stream reading it are closed before returning.
         * If something goes wrong, this method will return <code>null</code>.
         * </p>
         * @param descriptor the file descriptor.
         * @return the bitmap or <code>null</code> if the conversion failed.
         */
        public static Bitmap getBitmapFromParcelableFileDescriptor(ParcelFileDescriptor descriptor) {
            // Prefix added to every log message from this method.
            final String methodNameTag = "getBitmapFromParcelableFileDescriptor() ";

            // A null descriptor returns null at once; there is nothing to close in this case.
            if (descriptor == null) {
                Slog.w(TAG, "Null descriptor, " + methodNameTag + "returning null.");
                return null;
            }

            // Declared outside the try so the finally block can close it. It stays null if a
            // failure happens before the stream is opened.
            FileInputStream stream = null;
            try {
                // Get the underlying memory file that holds the desired contents
                FileDescriptor fileDescriptor = descriptor.getFileDescriptor();
                // The descriptor must refer to a MemoryFile. Its size sets how large the pixel
                // buffer below is.
                int fileSize = MemoryFile.getSize(fileDescriptor);
                // The file must hold at least the 12-byte header: three ints of 32 / 8 = 4 bytes
                // each.
                if (fileSize < 3 * (Integer.SIZE / 8)) {
                    Slog.e(TAG, "Invalid file size: " + fileSize + ", " + methodNameTag + "returning null.");
                    return null;
                }
                
                stream = new FileInputStream(fileDescriptor);

                // Get the first 12 bytes from the stream - in order these contain
                // the width (4 bytes), the height (4 bytes) and the Bitmap.Config object id
                // (4 bytes) as integers.
                ByteBuffer bufferSize = ByteBuffer.allocate(3 * (Integer.SIZE / 8));
                // The pixel buffer holds exactly what follows the header. For example, a
                // 20012-byte file gives a 20000-byte buffer.
                ByteBuffer byteBuffer = ByteBuffer.allocate(fileSize - 3 * (Integer.SIZE / 8));
                
                int numBytesRead = 0;
                byte [] inputData = new byte[4096];

                // Copy the data over
                int copyAmount = -1;
                // The header may be split across reads. If the first read returns 5 bytes, the
                // header takes all 5. On a next read of 4096, the header takes 7 and the other
                // 4089 go to the pixel buffer.
                while ((copyAmount = stream.read(inputData)) != -1) {
                    int bytesCopied = 0;
                    // Once the header is full, bytesCopied stays 0 and each whole chunk goes to
                    // the pixel buffer.
                    if (numBytesRead != 12) {
                        bytesCopied = Math.min(12 - numBytesRead, copyAmount);
                        bufferSize.put(inputData, 0, bytesCopied);
                        numBytesRead += bytesCopied;
                    }
                    byteBuffer.put(inputData, bytesCopied, copyAmount - bytesCopied);
                }

                // The stream ended before the full header arrived, even though the reported size
                // passed the check above.
                if (numBytesRead != 12) {
                    Slog.e(TAG, "Insufficient header bytes read, (expected 12), " + methodNameTag + "returning null.");
                    return null;
                }

                // Get the width (index 0, 4 bytes), the height (index 4, 4 bytes) and Bitmap.Config 
                // object id (index 8, 4 bytes)
                bufferSize.rewind();
                // ByteBuffer reads big-endian by default, so the writer must store these three
                // ints big-endian.
                int width = bufferSize.getInt();
                int height = bufferSize.getInt();
                int bitmapConfigObjId = bufferSize.getInt();

                
                // Convert to Bitmap.Config
                Bitmap.Config[] bitmapConfigs = Bitmap.Config.values();
                // The id is an ordinal of Bitmap.Config.values(). The writer and reader must agree
                // on the enum order.
                if (bitmapConfigObjId < 0 || bitmapConfigObjId >= bitmapConfigs.length) {
                    Slog.e(TAG, "Invalid Bitmap.Config id: " + bitmapConfigObjId + ", " + methodNameTag + "returning null.");
                    return null;
                }
                Bitmap.Config bitmapConfig = bitmapConfigs[bitmapConfigObjId];        

                // Reset byte buffer
                byteBuffer.rewind();

                // Determine the number of bytes per pixel
                int bytesPerPixel = 4;
                // Only RGB_565 is sized at 2 bytes per pixel. Every other config is treated as 4.
                if (bitmapConfig == Bitmap.Config.RGB_565) {
                    bytesPerPixel = 2;
                }

                // Create bitmap of the size specified by the header
                if (width <= 0 || height <= 0) {
                    Slog.e(TAG, "Width: " + width + ", Height: " + height + "\n" + methodNameTag + "returning null.");
                    return null;
                }

                // The product is computed in long so large sizes do not overflow. For example,
                // 40000 x 40000 x 4 = 6.4e9, which is past the int range.
                long totalBytesNeeded = (long) width * (long) height * (long) bytesPerPixel;

                // Try to build the bitmap using ByteBuffer
                if (byteBuffer.remaining() < totalBytesNeeded) {
                    Slog.e(TAG, "Cannot build the Bitmap, not enough data is available" 
                                + " (required: " + totalBytesNeeded + ", available: " + byteBuffer.remaining() + "), "
                                + methodNameTag + "eturning null.");
                    return null;
                }

                // Int math is safe here because the check above bounds the product by remaining(),
                // which is an int.
                int numPixels = width * height;
                // This is used as the buffer limit, so any trailing bytes past the pixel data are
                // ignored. For example, 100 x 50 ARGB_8888 gives 20000 bytes.
                int totalBytesRequired = numPixels * bytesPerPixel;

                // Create bitmap image of the right size using the specified Bitmap.Config value
                Bitmap bitmapImage = Bitmap.createBitmap(width, height, bitmapConfig);

                // Limit the byte buffer to the exact number of bytes required
                byteBuffer.limit(totalBytesRequired);

                // Build the Bitmap object
                bitmapImage.copyPixelsFromBuffer(byteBuffer);
                return bitmapImage;
            }
            catch (IOException ioe) {
                Slog.e(TAG, "Problem while retrieving the thumbnail bitmap from file descriptor", ioe);
                return null;
            }
            finally {
                try {
                    // Runs on every path, including the early null returns, so the caller never
                    // has to close the descriptor.
                    descriptor.close();
                } catch (IOException e2) {
                    /* ignore exception */
                }

                if (stream != null) {
                    try {
                        stream.close();
                    } catch (IOException e) {
                        /* ignore exception */
                    }
                }
            }
        }
    }
}
