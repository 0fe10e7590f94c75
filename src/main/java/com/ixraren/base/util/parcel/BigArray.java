/*
 * Carries an array through a Parcel by Java-serializing it into a shared int buffer and sending
 * the bytes as the pixels of a one-row ARGB_8888 Bitmap. writeToParcel streams the array through
 * IntArrayOutputStream into sBuffer, packs four bytes per pixel with the first byte highest, and
 * writes the Bitmap. CREATOR reads the Bitmap back, copies its pixels into sBuffer and
 * deserializes through IntArrayInputStream. sBuffer is one static buffer, so each use holds its
 * lock and resets it with array() when done. Before KitKat, Int24ArrayBuffer keeps the top byte of
 * every pixel at 0xff and stores three payload bytes in each.
 */
package com.ixraren.base.util.parcel;

import android.graphics.Bitmap;
import android.os.Build;
import android.os.Parcel;
import android.os.Parcelable;

import com.ixraren.base.debug.Dumpable;
import com.ixraren.base.debug.Dumpper;
import com.ixraren.base.debug.Log;
import com.ixraren.base.prop.PropValue;

import java.io.InputStream;
import java.io.ObjectInput;
import java.io.ObjectInputStream;
import java.io.ObjectOutput;
import java.io.ObjectOutputStream;
import java.io.OutputStream;
import java.util.Arrays;

/**
 * 大数组的序列化辅助类。
 * @param <E> 数组元素类型。
 */
@SuppressWarnings("unchecked")
public class BigArray<E> implements Parcelable, Dumpable {
	private static final String TAG = "BigArray";
	
	/**
	 * 构造一个新的数组封装对象。
	 * @param <E> 数组元素类型。
	 * @param array 要封装的数组。
	 * @return 封装对象。
	 */
	public static <E> BigArray<E> wrap(E[] array) {
		// A null array yields null rather than a wrapper, in the same way that createFromParcel
		// returns null when nothing could be read.
		return array == null ? null : new BigArray<E> (array);
	}
	
	/**
	 * Never null in instances handed out by wrap or CREATOR, because both return null instead of
	 * an empty wrapper.
	 */
	private E[] mArray;
	
	private BigArray(E[] array) {
		mArray = array;
	}
	
	/**
	 * 获得原数组对象。
	 * @return 原数组对象。
	 */
	public E[] get() {
		return mArray;
	}
	
	/**
	 * 获得原数组的大小。
	 * @return 数组大小。
	 */
	public int length() {
		return mArray.length;
	}
	
	/**
	 * 获得原数组对应下标的元素。
	 * @param index 数组下标(不检查越界)。
	 * @return 对应下标的数组元素对象。
	 */
	public E at(int index) {
		return mArray[index];
	}
	
	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public String toString() {
		// Describes the array by element type and length only, e.g. String[3] for a three-element
		// String array.
		return mArray.getClass().getComponentType().getSimpleName() + "[" + mArray.length + "]";
	}

	@Override
	public void dump(Dumpper dumpper) {
		dumpper.dump(mArray);
	}

	/**
	 * Shared by every read and write and guarded by synchronizing on itself, since position,
	 * partial word and limit persist between calls.
	 */
	private static IntArrayBuffer sBuffer;
	
	public static final Creator<BigArray> CREATOR = 
			new Creator<BigArray>() {

		@Override
		public BigArray createFromParcel(Parcel in) {
			BigArray p = new BigArray(in);
			// readFromParcel leaves mArray null when the Bitmap is null or decoding fails, so the
			// caller gets null.
			return p.mArray == null ? null : p;
		}

		@Override
		public BigArray[] newArray(int size) {
			return new BigArray[size];
		}
	};
	
	static {
		// Chosen once per process; writer and reader must use the same layout, since Int24 data
		// carries a pad byte in every pixel.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
			// Android 4.4 以上才支持双向RGB全透明度处理
			sBuffer = new IntArrayBuffer();
		} else {
			sBuffer = new Int24ArrayBuffer();
		}
	}
	
	@SuppressWarnings("resource")
	@Override
	public void writeToParcel(Parcel dest, int flags) {
		if (mArray == null) {
			// A null Bitmap marks a missing array; readFromParcel then leaves mArray null.
			dest.writeParcelable(null, flags);
		} else {
			Bitmap bm;
			synchronized (sBuffer) {
				try {
					OutputStream os = new IntArrayOutputStream(sBuffer);
					ObjectOutput oos = new ObjectOutputStream(os);
					if (mArray instanceof Parcelable[]) {
						// Parcelable arrays pass through PropValue.copyParcelableArray before Java
						// serialization; other arrays are written as they are.
						oos.writeObject(PropValue.copyParcelableArray((Parcelable[])mArray));
					} else {
						oos.writeObject(mArray);
					}
					// Closing flushes ObjectOutputStream's buffered block data into sBuffer, so
					// position() is only final after this call.
					oos.close();
					// Rounds the byte count up to whole pixels: 10 bytes give (10 + 3) / 4 = 3
					// pixels, the last holding two data bytes and two zero bytes.
					int size = (sBuffer.position() + 3) / 4;
					// array() stores the unfinished last word and resets the position to 0, so it
					// has to come after position() is read.
					int[] data = sBuffer.array();
					bm = Bitmap.createBitmap(size, 1, Bitmap.Config.ARGB_8888);
					if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
						// Non-premultiplied pixels keep their color bytes unchanged whatever the
						// top byte holds, and that top byte carries data here.
						bm.setPremultiplied(false);
					}
					bm.setPixels(data, 0, size, 0, 0, size, 1);
				} catch (Exception e) {
					Log.w(TAG, "writeToParcel", e);
					// On failure a null Bitmap is written, so the receiver gets null rather than
					// an exception.
					bm = null;
				} finally {
					// 出错时也要复位缓冲区位置
					sBuffer.array();
				}
			}
			dest.writeParcelable(bm, flags);
		}
	}
	
	private BigArray(Parcel source) {
		readFromParcel(source);
	}
	
	@SuppressWarnings("resource")
	private void readFromParcel(Parcel source) {
		Bitmap bm = source.readParcelable(this.getClass().getClassLoader());
		if (bm != null) {
			synchronized (sBuffer) {
				try {
					int size = bm.getWidth();
					// Sizes the shared buffer for width * 4 bytes and sets that as the read limit;
					// the last pixel may hold up to three padding bytes beyond the serialized
					// object.
					int[] data = sBuffer.array(size * 4);
					if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
						// Set before getPixels so the stored color bytes come back without alpha
						// adjustment.
						bm.setPremultiplied(false);
					}
					bm.getPixels(data, 0, size, 0, 0, size, 1);
					InputStream is = new IntArrayInputStream(sBuffer);
					ObjectInput oos = new ObjectInputStream(is);
					// Unchecked cast; on any failure mArray keeps its previous value, which is
					// null for instances built by CREATOR.
					mArray = (E[])oos.readObject();
					oos.close();
				} catch (Exception e) {
					Log.w(TAG, "readFromParcel", e);
				} finally {
					sBuffer.array();
				}
			}
		}
	}

	private static class IntArrayInputStream extends InputStream {
		private IntArrayBuffer mBuffer;
		
		public IntArrayInputStream(IntArrayBuffer buffer) {
			mBuffer = buffer;
		}

		@Override
		public int read() {
			return mBuffer.read();
		}

		@Override
		public int read(byte[] buffer, int offset, int count) {
			return mBuffer.read(buffer, offset, count);
		}
	}
	
	private static class IntArrayOutputStream extends OutputStream {
		private IntArrayBuffer mBuffer;
		
		public IntArrayOutputStream(IntArrayBuffer buffer) {
			mBuffer = buffer;
		}

		@Override
		public void write(int oneByte) {
			mBuffer.write(oneByte);
		}
		
		@Override
		public void write(byte[] buffer, int offset, int count) {
			mBuffer.write(buffer, offset, count);
		}
	}
	
	/**
	 * Byte stream stored four bytes per int, the first byte in the highest 8 bits. mPosition
	 * counts bytes, mPartial collects the current int until four bytes fill it, and mLimit bounds
	 * reads.
	 */
	private static class IntArrayBuffer {
		private int[] mArray;
		/**
		 * Capacity in bytes, always four times the int array length.
		 */
		private int mCapacity;
		private int mPosition;
		private int mPartial;
		private int mLimit;
		
		public IntArrayBuffer() {
			mArray = new int[1024];
			mCapacity = mArray.length * 4;
		}
		
		public int position() {
			return mPosition;
		}
		
		public int[] array() {
			if ((mPosition & 0x3) != 0) {
				// Left-aligns a partly filled last word: two pending bytes 0x0A0B become
				// 0x0A0B0000.
				mPartial <<= (4 - (mPosition & 0x3)) * 8;   // 高字节在前
				mArray[mPosition>>2] = mPartial;
				mPartial = 0;
			}
			mPosition = 0;
			return mArray;
		}
		
		public int[] array(int size) {
			ensureSize(size);
			mPosition = 0;
			mPartial = 0;
			// Reads stop at size bytes, returning -1 or a short count after that.
			mLimit = size;
			return mArray;
		}

		public void write(int oneByte) {
			grow(1);
			mPartial = (mPartial << 8) | (oneByte & 0xff);  // 高字节在前
			mPosition++;
			if ((mPosition & 0x3) == 0) {
				// Every fourth byte completes an int, stored at index position / 4 - 1; older
				// bytes shift out of mPartial's top as new ones arrive.
				mArray[(mPosition>>2) - 1] = mPartial;
			}
		}
		
		public void write(byte[] buffer, int offset, int count) {
			grow(count);
			for (int i = offset; i < offset + count; i++) {
				mPartial = (mPartial << 8) | (buffer[i] & 0xff);  // 高字节在前
				mPosition++;
				if ((mPosition & 0x3) == 0) {
					mArray[(mPosition>>2) - 1] = mPartial;
					mPartial = 0;
				}
			}
		}
		
		public int read() {
			int ret;
			if (mPosition < mLimit) {
				if ((mPosition & 0x3) == 0) {
					// At each word boundary the next int is loaded; bytes are then taken from its
					// top 8 bits while the rest shift up.
					mPartial = mArray[mPosition>>2];
				}
				ret = (mPartial >> 24) & 0xff;  // 高字节在前
				mPartial <<= 8;
				mPosition++;
			} else {
				ret = -1;
			}
			return ret;
		}
		
		public int read(byte[] buffer, int offset, int count) {
			// Clamps to the bytes left before mLimit; the clamped count is returned, 0 at the end
			// rather than -1.
			if (mLimit < mPosition + count) {
				count = mLimit - mPosition;
			}
			for (int i = offset; i < offset + count; i++) {
				if ((mPosition & 0x3) == 0) {
					mPartial = mArray[mPosition>>2];
				}
				buffer[i] = (byte)(mPartial >> 24);  // 高字节在前
				mPartial <<= 8;
				mPosition++;
			}
			return count;
		}

		private void grow(int size) {
			ensureSize(mPosition + size);  // 没有考虑溢出情况
		}
		
		private void ensureSize(int size) {
			if (mCapacity < size) {
				// Doubles until large enough: 4096 bytes asked for 9000 grows to 16384 bytes, i.e.
				// 4096 ints, keeping existing data.
				int cap = mCapacity * 2;
				while (cap < size) {
					cap *= 2;
				}
				mArray = Arrays.copyOf(mArray, cap >> 2);
				mCapacity = mArray.length * 4;
			} 
		}
	}
	
	/**
	 * Each int starts with a 0xff pad byte, so every pixel's top byte is 0xff and only the lower
	 * three bytes carry data.
	 */
	private static class Int24ArrayBuffer extends IntArrayBuffer {
		public Int24ArrayBuffer() {
			super();
		}

		@Override
		public void write(int oneByte) {
			if ((this.position() & 0x3) == 0) {
				super.write(0xff);
			}
			super.write(oneByte);
		}
		
		@Override
		public void write(byte[] buffer, int offset, int count) {
			// Finishes a partly filled int first: at position 5 with 8 bytes, 3 complete it, then
			// 0xff plus 3 bytes, then 0xff plus the last 2, ending at position 15.
			if ((this.position() & 0x3) != 0) {
				int n = 4 - (this.position() & 0x3);
				if (count < n) {
					n = count;
				}
				super.write(buffer, offset, n);
				offset += n;
				count -= n;
			}
			while (count >= 3) {
				super.write(0xff);
				super.write(buffer, offset, 3);
				offset += 3;
				count -= 3;
			}
			if (count > 0) {
				super.write(0xff);
				super.write(buffer, offset, count);
			}
		}
		
		/**
		 * Consumes the byte at an int boundary and reports whether it was the 0xff pad; end of
		 * data or any other byte stops the read.
		 */
		private boolean readPad() {
			boolean pad = false;
			int ret = super.read();
			if (ret == -1) {
				Log.w(TAG, "read eof!");
			} else if (ret != 0xff) {
				Log.w(TAG, "read not pad!");
			} else {
				pad = true;
			}
			return pad;
		}
		
		@Override
		public int read() {
			int ret;
			if ((this.position() & 0x3) == 0) {
				if (!readPad()) {
					ret = -1;
				} else {
					ret = super.read();
				}
			} else {
				ret = super.read();
			}
			return ret;
		}
		
		@Override
		public int read(byte[] buffer, int offset, int count) {
			int total = count;
			// Mirrors the writer: drain the rest of the current int, then skip one pad before each
			// group of up to three bytes; a missing pad or short group returns the count read so
			// far.
			if ((this.position() & 0x3) != 0) {
				int n = 4 - (this.position() & 0x3);
				if (count < n) {
					n = count;
				}
				n = super.read(buffer, offset, n);
				offset += n;
				count -= n;
			}
			while (count >= 3) {
				if (!readPad()) {
					return total - count;
				}
				int n = super.read(buffer, offset, 3);
				offset += n;
				count -= n;
				if (n < 3) {
					Log.w(TAG, "read not enough!");
					return total - count;
				}
			}
			if (count > 0) {
				if (!readPad()) {
					return total - count;
				}
				int n = super.read(buffer, offset, count);
				offset += n;
				count -= n;
			}
			return total - count;
		}
	}
}
