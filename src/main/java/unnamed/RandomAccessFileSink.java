/*
 * Sink that writes buffer segments into the x11 handle's file at its own running position. It
 * seeks before each chunk while holding the handle's monitor, and flush syncs the file descriptor.
 * close() decrements handle.c under lock d and closes handle.e only when c reaches zero and b is
 * set. write and flush after close go to throwIllegalStateMessage("closed").
 */
package unnamed;

import java.util.concurrent.locks.ReentrantLock;

public final class RandomAccessFileSink implements StreamSink {
   public boolean closed;
   public final x11 file;
   public long position;


   public RandomAccessFileSink(x11 file) {
      this.file = file;
      this.position = 0L;
   }

   @Override
   public final fh2 timeout() {
      return fh2.d;
   }

   @Override
   public final void close() {
      try {
         x11 handle = this.file;
         // A repeated close returns early, so each sink decrements handle.c only once.
         if(this.closed) {
            return;
         }
         this.closed = true;
         ReentrantLock lock = handle.d;
         lock.lock();

         try {
            if(--handle.c != 0) {
               return;
            }
            if(!handle.b) {
               return;
            }
         } finally {
            lock.unlock();
         }

         // The close happens after the lock is released, under the same handle monitor that write
         // and flush hold while they use handle.e.
         synchronized(handle) {
            handle.e.close();
         }
      } catch(Throwable thrown) {
         throw sneakyThrow(thrown);
      }
   }

   @Override
   public final void flush() {
      try {
         if(!this.closed) {
            x11 handle = this.file;
            synchronized(handle) {
               // Syncing the descriptor forces written bytes out to the storage device, not just
               // to the OS cache.
               handle.e.getFD().sync();
            }
            return;
         }

         ProtoRegistryFunctions.throwIllegalStateMessage("closed");
      } catch(Throwable thrown) {
         throw sneakyThrow(thrown);
      }
   }

   @Override
   public final void write(Buffer2 source, long byteCount) {
      try {
         if(!this.closed) {
            x11 handle = this.file;
            long offset = this.position;
            ByteUtils.checkBounds(source.size, 0L, byteCount);

            for(long end = offset + byteCount; offset < end; ) {
               ByteSegment segment = source.head;
               // Each pass writes at most the rest of the head segment. Example: byteCount 10000
               // over segments holding 8192 readable bytes takes one pass of 8192 and one of 1808.
               int count = (int)Math.min(end - offset, (long)(segment.limit - segment.pos));
               byte[] data = segment.data;
               int pos = segment.pos;
               synchronized(handle) {
                  // The seek and the write share one synchronized block, so nothing else can move
                  // the file pointer between them.
                  handle.e.seek(offset);
                  handle.e.write(data, pos, count);
               }

               segment.pos += count;
               offset += (long)count;
               source.size -= (long)count;
               // A fully consumed segment is unlinked and recycled; a partly used one stays at the
               // head with its pos advanced.
               if(segment.pos == segment.limit) {
                  source.head = segment.pop();
                  SegmentRecycler.recycle(segment);
               }
            }

            // position moves only after every chunk has been written. An exception partway through
            // leaves it unchanged, even though part of the source has already been consumed.
            this.position += byteCount;
            return;
         }

         ProtoRegistryFunctions.throwIllegalStateMessage("closed");
      } catch(Throwable thrown) {
         throw sneakyThrow(thrown);
      }
   }

   // rethrows checked exceptions without declaring them
   private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
      throw (T) thrown;
   }
}
