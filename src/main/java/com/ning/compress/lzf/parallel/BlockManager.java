/*
 * Lends out a fixed set of equal-size byte arrays: callers take one from the front of a bounded
 * deque, waiting while none is free, and must hand it back, which puts it at the back.
 */
package com.ning.compress.lzf.parallel;

import java.util.concurrent.BlockingDeque;
import java.util.concurrent.LinkedBlockingDeque;

class BlockManager {
	
	private final BlockingDeque<byte[]> blockPool;
	
	public BlockManager(final int blockPoolSize, final int blockSize) {
		
		blockPool = new LinkedBlockingDeque<byte[]>(blockPoolSize);

		for (int i = 0; i < blockPoolSize; ++i) {
			
			blockPool.addFirst(new byte[blockSize]);
			
		}
		
	}

	public byte[] getBlockFromPool() {
		
		try {
			
			final byte[] block = blockPool.takeFirst();
			
			return block;
			
		} catch (InterruptedException e) {
			
			// Interruption is rethrown unchecked, so callers handle no checked exception.
			throw new RuntimeException(e);
			
		}
	}
	
	public void releaseBlockToPool(final byte [] block) {
		
		assert ! blockPool.contains(block);
		
		try {
			
			blockPool.putLast(block);
			
		} catch (InterruptedException e) {
			
			throw new RuntimeException(e);
			
		}

	}

}
