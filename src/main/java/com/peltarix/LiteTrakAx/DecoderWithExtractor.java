/*
 * Runs a single worker thread that owns a media extractor and decoder and serves blocking requests
 * from callers on other threads. Each public JNI method wraps its input in a Request, hands it to
 * queueDecoderTask, waits on the request's latch and then reads the result the worker wrote into
 * that same request. The worker in run takes requests one at a time from the shared queue,
 * performs them against its DecoderThreadObjs and counts down the request's latch whether the
 * operation succeeded or failed. stopThread clears the thread field, which makes run refuse
 * further requests, release any still queued and clear its objects.
 */
package com.peltarix.LiteTrakAx;

import android.media.MediaCodec;
import android.media.MediaExtractor;
import android.media.MediaFormat;
import android.util.Log;

import com.peltarix.LiteTrakAx.player.ByteArrayRequest;
import com.peltarix.LiteTrakAx.player.Command;
import com.peltarix.LiteTrakAx.player.InitRequest;
import com.peltarix.LiteTrakAx.player.IntRequest;
import com.peltarix.LiteTrakAx.player.LongRequest;
import com.peltarix.LiteTrakAx.player.PutInRequest;
import com.peltarix.LiteTrakAx.player.Request;
import com.peltarix.LiteTrakAx.player.ResolutionRequest;
import com.peltarix.LiteTrakAx.player.SeekRequest;

import java.io.File;
import java.util.ArrayDeque;
import java.util.NoSuchElementException;
import java.util.Queue;
import java.util.concurrent.CountDownLatch;

/**
 * Extends Thread but is used as the Runnable of a separate Thread created in startThread; start()
 * is never called on this object here.
 */
public class DecoderWithExtractor extends Thread {
	private final static boolean LOG = false;
	private final static boolean LOG_VERBOSE = false;
	private String logTag = "[DecoderWithExtractor]";
	protected final boolean hardware;
	
	boolean m_isVideo = false;
	volatile CountDownLatch m_completeLatch = null;
	volatile boolean m_bDecoderFailed = false;
	/**
	 * The worker thread started by startThread. run keeps serving only while this matches the
	 * thread recorded in its DecoderThreadObjs, so setting it to null is the stop signal.
	 */
	private volatile Thread thread = null;
	/**
	 * Monitor used only to wake the worker: queueDecoderTask and stopThread notify it, and run
	 * waits on it while the queue is empty. The queue itself is guarded by taskQueue's own
	 * monitor.
	 */
	private Object lock = null;
	private Queue taskQueue = null;
	/**
	 * Read and written under taskQueue's monitor. The worker clears it when shutting down so later
	 * requests are refused and queueDecoderTask returns null; nothing in this class sets it back.
	 */
	private boolean accepting = true;
	protected CountDownLatch closeLatch = null;
	protected boolean released = false;
	
	public static DecoderWithExtractor JNIgetHwAudioDecoder() {
		return MainActivity.getHwAudioDecoder();
	}
	
	public static DecoderWithExtractor JNIgetHwVideoDecoder() {
		return MainActivity.getHwVideoDecoder();
	}

	
	/**
	 * Always builds a non-hardware instance and starts its worker at once, so requests can be
	 * queued as soon as the constructor returns.
	 */
	public DecoderWithExtractor(boolean bForVideo) {
		this.hardware = false;
		this.logTag = bForVideo? "[DecoderWithExtractor::Video]" : "[DecoderWithExtractor::Audio]";
		m_isVideo = bForVideo;
		// The queue and lock must exist before startThread, because the worker reads both as soon
		// as it runs.
		taskQueue = new ArrayDeque<Request>();
		lock = new Object();
		startThread();
	}
	
	/**
	 * Accepts only GET_DURATION; any other command, a null command or a request that could not be
	 * queued yields -1. If the wait is interrupted, the method returns whatever the request's
	 * value holds at that moment.
	 */
	private long getLongFromDecoder(Command typeToGet) {
		if (typeToGet == null) {
			Log.e("[J]TrakAx", this.logTag + " [FAIL] [getLongFromDecoder] !typeToGet");
			return -1L;
		}
		
		switch (typeToGet) {
			case GET_DURATION: {
				LongRequest requestForDuration = new LongRequest(typeToGet);
				CountDownLatch cdlDoneGetLong = queueDecoderTask(requestForDuration);
				
				if (cdlDoneGetLong == null) {
					Log.e("[J]TrakAx", logTag + " [FAIL] [getLongFromDecoder] !cdlDone");
					return -1;
				}
				
				try {
					cdlDoneGetLong.await();
				} catch (InterruptedException e) {
					Log.e("[J]TrakAx", logTag + " [FAIL] [getLongFromDecoder] cdlDoneGetLong.await() threw InterruptedException");
					e.printStackTrace();
				}

				return requestForDuration.value;
			}
			default: {
				Log.e("[J]TrakAx", this.logTag + " [FAIL] [getLongFromDecoder] typeToGet does not return type: long!");
				return -1L;
			}
		}
	}
	
	/**
	 * Serves GET_BITRATE, GET_CHANNEL_COUNT and GET_SAMPLE_RATE by the same queue-and-wait
	 * pattern. -1 signals a null or unsupported command or a refused request, and the worker also
	 * reports -1 when reading the value from the track format throws.
	 */
	private int getIntFromDecoder(Command typeToGet) {
		
		if (typeToGet == null) {
			Log.e("[J]TrakAx", this.logTag + " [FAIL] [getIntFromDecoder] !typeToGet");
			return -1;
		}
		
		switch (typeToGet) {
			case GET_BITRATE:
			case GET_CHANNEL_COUNT:
			case GET_SAMPLE_RATE: {
				IntRequest requestForInt = new IntRequest(typeToGet);
				
				CountDownLatch cdlDoneGetInt = queueDecoderTask(requestForInt);
				
				if (cdlDoneGetInt == null) {
					Log.e("[J]TrakAx", logTag + " [FAIL] [getIntFromDecoder] !cdlDone");
					return -1;
				}
				
				try {
					cdlDoneGetInt.await();
				} catch (InterruptedException e) {
					Log.e("[J]TrakAx", logTag + " [FAIL] [getIntFromDecoder] cdlDoneGetInt.await() threw InterruptedException");
					e.printStackTrace();
				}
				
				return requestForInt.value;
			}
			default: {
				Log.e("[J]TrakAx", this.logTag + " [FAIL] [getIntFromDecoder] typeToGet does not return type: int!");
				return -1;
			}
		}
	}
	
	public void JNIflagFrameRenderedByGl(int iIndex) {
	}
	
	public int JNIgetBitrate() {
		return getIntFromDecoder(Command.GET_BITRATE);
	}
	
	public int JNIgetChannelCount() {
		return getIntFromDecoder(Command.GET_CHANNEL_COUNT);
	}
	
	public long JNIgetDuration() {
		return getLongFromDecoder(Command.GET_DURATION);
	}
	
	//Retrieve the next decoded packet from the decoder thread.
	public byte[] JNIgetOutDecodedPacket() {
		// Returns null if the request is refused; otherwise the data the worker stored, which is
		// null when getOutDecodedPacket threw.
		ByteArrayRequest requestForOut = new ByteArrayRequest();
		
		CountDownLatch cdlDoneGetOut = queueDecoderTask(requestForOut);
		if (cdlDoneGetOut == null) {
			Log.e("[J]TrakAx", logTag + " [FAIL] [JNIgetOutDecodedPacket] !cdlDone");
			return null;
		}
		
		try {
			cdlDoneGetOut.await();
		} catch (InterruptedException e) {
			Log.e("[J]TrakAx", logTag + " [FAIL] [JNIgetOutDecodedPacket] cdlDoneGetOut.await() threw InterruptedException");
			e.printStackTrace();
		}

		return requestForOut.data;
	}
	
	public int JNIgetSampleRate() {
		return getIntFromDecoder(Command.GET_SAMPLE_RATE);
	}
	
	/**
	 * Returns {width, height}: {0, 0} if the request is refused, and a height of 0 when the worker
	 * could not read it (see GET_RESOLUTION in run).
	 */
	public int[] JNIgetVideoResolution() {
		int[] dim = new int[] {0,0};
		ResolutionRequest requestForResolution = new ResolutionRequest();
		
		CountDownLatch cdlDoneGetRes = queueDecoderTask(requestForResolution);
		if (cdlDoneGetRes == null) {
			Log.e("[J]TrakAx", logTag + " [FAIL] [JNIgetVideoResolution] !cdlDone");
			return dim;
		}
		
		try {
			cdlDoneGetRes.await();
		} catch (InterruptedException e) {
			Log.e("[J]TrakAx", logTag + " [FAIL] [JNIgetVideoResolution] cdlDoneGetRes.await() threw InterruptedException");
			e.printStackTrace();
		}

		dim[0] = requestForResolution.width;
		dim[1] = requestForResolution.height;
		
		return dim;
	}
	
	
	/**
	 * Checks the path on the caller's thread before queueing, so a missing file fails fast without
	 * involving the worker. Returns the configured flag the worker set, which is false on any
	 * failure.
	 */
	public boolean JNIinit(int iBufSize, String strFullPath) {
		if (strFullPath == null) {
			Log.e("[J]TrakAx", logTag + " [FAIL] [JNIinit] !strFullPath");
			return false;
		}
		
		File file = new File(strFullPath);
		if (!file.exists()) {
			Log.e("[J]TrakAx", logTag + " [FAIL] [JNIinit] !file.exists() [" + strFullPath + "]");
			return false;
		}
		
		InitRequest requestForInit = new InitRequest(strFullPath, iBufSize);
		
		CountDownLatch cdlDoneInit = queueDecoderTask(requestForInit);
		if (cdlDoneInit == null) {
			Log.e("[J]TrakAx", logTag + " [FAIL] [JNIinit] !cdlDone");
			return false;
		}
		
		try {
			cdlDoneInit.await();
		} catch (InterruptedException e) {
			Log.e("[J]TrakAx", logTag + " [FAIL] [JNIinit] cdlDoneInit.await() threw InterruptedException");
			e.printStackTrace();
		}
		
		return requestForInit.configured;
	}
	
	//Hand encoded (compressed) file data to the decoder on the decoder thread.
	public long JNIputInEncodedBuffer() {
		// -3 marks a refused request here and an exception on the worker; any other value is
		// whatever threadObjs.putInEncodedBuffer returns.
		PutInRequest requestForPutIn = new PutInRequest();
		
		CountDownLatch cdlDonePutIn = queueDecoderTask(requestForPutIn);
		if (cdlDonePutIn == null) {
			Log.e("[J]TrakAx", logTag + " [FAIL] [JNIputInEncodedBuffer] !cdlDone");
			return -3L;
		}
		
		try {
			cdlDonePutIn.await();
		} catch (InterruptedException e) {
			Log.e("[J]TrakAx", logTag + " [FAIL] [JNIputInEncodedBuffer] cdlDonePutIn.await() threw InterruptedException");
			e.printStackTrace();
		}

		return requestForPutIn.value;
	}
	
	/**
	 * Returns the worker's completed flag: false when the request is refused, the new codec cannot
	 * be set up or any step throws.
	 */
	public boolean JNIseek(long lNewPosMS) {
		SeekRequest requestForSeek = new SeekRequest(lNewPosMS);
		
		CountDownLatch cdlDoneSeek = queueDecoderTask(requestForSeek);
		if (cdlDoneSeek == null) {
			Log.e("[J]TrakAx", logTag + " [FAIL] [JNIseek] !cdlDone");
			return false;
		}
		
		try {
			cdlDoneSeek.await();
		} catch (InterruptedException e) {
			Log.e("[J]TrakAx", logTag + " [FAIL] [JNIseek] cdlDoneSeek.await() threw InterruptedException");
			e.printStackTrace();
		}
		
		return requestForSeek.completed;
	}
	
	/**
	 * Signals closeLatch first, then asks the worker to stop; it does not wait for the worker to
	 * finish.
	 */
	public void close() {
		if (closeLatch!=null) closeLatch.countDown();
		
		stopThread();
	}

	/**
	 * Returns the request's latch only when the request was accepted. It returns null when the
	 * request is null, the queue refuses it or the worker has stopped accepting. Notifying lock
	 * after the offer wakes a waiting worker at once instead of leaving the request until the
	 * worker's next timed wake-up.
	 */
	public CountDownLatch queueDecoderTask(Request taskToAdd) {
		if (taskToAdd == null) {
			Log.e("[J]TrakAx", logTag + " [FAIL] [queueDecoderTask] !taskToAdd");
			return null;
		}
		
		CountDownLatch cdlDone = null;
		boolean offerSuccess = false;
		try {
			synchronized (taskQueue) {
				offerSuccess = accepting?  taskQueue.offer(taskToAdd)  : false;
			}
			
			if (offerSuccess) {
				synchronized (lock) {
					lock.notify();
				}
				cdlDone = taskToAdd.latch;
			} else {
				Log.e("[J]TrakAx", logTag + " [FAIL] [queueDecoderTask] !m_decoderTaskQueue.offer()");
			}
		} catch (ClassCastException e) {
			Log.e("[J]TrakAx", logTag + " [FAIL] [queueDecoderTask] m_decoderTaskQueue.offer() threw ClassCastException");
			e.printStackTrace();
		} catch (NullPointerException npe) {
			Log.e("[J]TrakAx", logTag + " [FAIL] [queueDecoderTask] m_decoderTaskQueue.offer() threw NullPointerException");
			npe.printStackTrace();
		} catch (IllegalArgumentException iae) {
			Log.e("[J]TrakAx", logTag + " [FAIL] [queueDecoderTask] m_decoderTaskQueue.offer() threw IllegalArgumentException");
			iae.printStackTrace();
		}
		
		return cdlDone;
	}
	
	@Override
	public void run() {
		Request nextTask = null;
		Command nextTaskType = null;
		
		// Local to this run call, so only the worker reaches the extractor and codec through it.
		DecoderThreadObjs threadObjs = new DecoderThreadObjs(this, m_isVideo, Thread.currentThread());
		
		while (true) {
			// Shutdown path: once thread is null or no longer matches, stop accepting, then drain
			// the queue. Each drained latch is counted down so blocked callers return with
			// whatever default their request holds. Holding taskQueue's monitor throughout means
			// no request can be added between the flag change and the drain.
			if ((threadObjs.m_parentThread != thread) || (thread == null)) {
				synchronized (taskQueue) {
					accepting = false;
					while (true) {
						try {
							// remove throws NoSuchElementException on an empty queue, which ends
							// the drain.
							nextTask = (Request)taskQueue.remove();
						} catch (NoSuchElementException nsee) {
							if (LOG) Log.i("[J]TrakAx", this.logTag + " [INFO] [run] m_decoderTaskQueue.remove() threw NoSuchElementException - End of list");
							break;
						}
						if (nextTask == null) {
							if (LOG) Log.i("[J]TrakAx", this.logTag + " [INFO] [run] !nextTask - End of list");
							break;
						}
						nextTask.latch.countDown();
					}
				}
				threadObjs.clear();
				return; // This thread is done.
			}
			
			try {
				// The wait is timed at 1000 ms because a notify sent before the worker starts
				// waiting is lost. The timeout makes the loop recheck the queue and the stop
				// condition at least once a second anyway.
				while ((threadObjs.m_parentThread == thread) && taskQueue.isEmpty()) {
					synchronized (lock) {
						lock.wait(1000);
					}
				}
			} catch (InterruptedException e) {
				//Keep going: the queue is checked below.
			}
			if (threadObjs.m_parentThread != thread) continue; // Asked to shut down: handled at the top of the loop
			
			try {
				synchronized (taskQueue) {
					nextTask = (Request)taskQueue.remove();
				}
			} catch (NoSuchElementException nsee) {
				Log.e("[J]TrakAx", this.logTag + " [FAIL] [run] m_decoderTaskQueue.remove() threw NoSuchElementException");
				continue;
			}
			if (nextTask == null) {
				Log.e("[J]TrakAx", this.logTag + " [FAIL] [run] !nextTask");
				continue;
			}
			
			nextTaskType = nextTask.type;
			
			switch (nextTaskType) {
				case INIT: {
					boolean configSuccess = false;
					try {
						// configure gets the file path and the request's textureId. A failed
						// configure clears threadObjs before the caller is released.
						configSuccess = threadObjs.configure(  ((InitRequest)nextTask).path , ((InitRequest)nextTask).textureId );
						if (!configSuccess) {
							Log.e("[J]TrakAx", this.logTag + " [FAIL] [run] switch(INIT): threadObjs.configure("
										+ ((InitRequest)nextTask).path + ", " + ((InitRequest)nextTask).textureId + ")");
							threadObjs.clear();
						}
					} catch (Exception e) {
						Log.e("[J]TrakAx", this.logTag + " [FAIL] [run] switch(INIT): threw Exception (Invalid cast?)");
						e.printStackTrace();
						configSuccess= false;
					} finally {
						((InitRequest)nextTask).configured = configSuccess;
						nextTask.latch.countDown();
					}
					
					break; }
				
				case SEEK: {
					try {
						// Seeking replaces the codec instead of flushing it. The old codec is
						// stopped and released, and a new one of the same MIME type is created,
						// configured with the stored format and surface, and started. Only then is
						// the extractor moved to the sync sample at or before the requested
						// position.
						threadObjs.m_mediaDecoder.stop();
						threadObjs.m_mediaDecoder.release();
						threadObjs.m_mediaDecoder = MediaCodec.createDecoderByType(threadObjs.m_strMimeType);
						if (threadObjs.m_mediaDecoder == null) {
							Log.e("[J]TrakAx", this.logTag + " [FAIL] [run] switch(SEEK): !threadObjs.m_mediaDecoder");
							((SeekRequest)nextTask).completed = false;
							
							// This break leaves the switch but still runs the finally block, so
							// the caller is released with completed false.
							break;
						}
						threadObjs.m_mediaDecoder.configure(threadObjs.m_mediaFormat, threadObjs.m_surface, null, 0);
						threadObjs.m_mediaDecoder.start();
						
						threadObjs.m_mediaExtractor.seekTo(((SeekRequest)nextTask).position, MediaExtractor.SEEK_TO_PREVIOUS_SYNC);
						// Buffer arrays belong to a codec, so they are fetched again from the new
						// one.
						threadObjs.m_inputBuffers = threadObjs.m_mediaDecoder.getInputBuffers();
						threadObjs.m_outputBuffers = threadObjs.m_mediaDecoder.getOutputBuffers();
						// The old codec's end-of-stream flag must not stop draining the new one.
						threadObjs.m_bufferInfo = new MediaCodec.BufferInfo();
						((SeekRequest)nextTask).completed = true;
						
					} catch (Exception e) {
						Log.e("[J]TrakAx", this.logTag + " [FAIL] [run] switch(SEEK): threw Exception!");
						e.printStackTrace();
						((SeekRequest)nextTask).completed = false;
					} finally {
						nextTask.latch.countDown();
					}
					
					break; }
				
				case PUT_IN: {
					long putInResult = -3;
					try {
						putInResult = threadObjs.putInEncodedBuffer();
					} catch (Exception e) {
						Log.e("[J]TrakAx", this.logTag + " [FAIL] [run] switch(PUT): threw Exception!");
						e.printStackTrace();
						putInResult = -3;
					} finally {
						((PutInRequest)nextTask).value = putInResult;
						nextTask.latch.countDown();
					}
					
					break; }
					
				case GET_OUT: {
					try {
						((ByteArrayRequest)nextTask).data = threadObjs.getOutDecodedPacket();
					} catch (Exception e) {
						Log.e("[J]TrakAx", this.logTag + " [FAIL] [run] switch(GET_OUT): threw Exception!");
						e.printStackTrace();
						((ByteArrayRequest)nextTask).data = null;
					} finally {
						nextTask.latch.countDown();
					}
					
					break; }

				case GET_DURATION: {
					long duration = -1;
					try {
						// This also overwrites threadObjs.m_mediaFormat, which SEEK later uses to
						// configure the new codec.
						threadObjs.m_mediaFormat = threadObjs.m_mediaExtractor.getTrackFormat(threadObjs.m_nTrackIndex);
						// If this read throws, for example because the format has no duration
						// entry, the caller gets -1.
						duration = threadObjs.m_mediaFormat.getLong(MediaFormat.KEY_DURATION);
					} catch (Exception e) {
						Log.e("[J]TrakAx", this.logTag + " [FAIL] [run] switch(GET_DURATION): threw Exception!");
						e.printStackTrace();
						duration = -1;
					} finally {
						((LongRequest)nextTask).value = duration;
						nextTask.latch.countDown();
					}

					break; }

				case GET_BITRATE:
				case GET_SAMPLE_RATE:
				case GET_CHANNEL_COUNT: {
					
					int value = -1;
					try {
						// Reads a fresh track format each time and, unlike GET_DURATION, leaves
						// m_mediaFormat unchanged.
						MediaFormat format = threadObjs.m_mediaExtractor.getTrackFormat(threadObjs.m_nTrackIndex);
						String codeToQueryExtractor = null;
						
						// Maps the command to its MediaFormat key; for example, GET_SAMPLE_RATE
						// reads KEY_SAMPLE_RATE. The default branch cannot be reached from the
						// three outer case labels.
						switch (nextTaskType) {
							case GET_BITRATE:        codeToQueryExtractor = MediaFormat.KEY_BIT_RATE;   break;
							case GET_CHANNEL_COUNT:  codeToQueryExtractor = MediaFormat.KEY_CHANNEL_COUNT;    break;
							case GET_SAMPLE_RATE:    codeToQueryExtractor = MediaFormat.KEY_SAMPLE_RATE;    break;
							default: {
								Log.e("[J]TrakAx", logTag + " [FAIL] [run] switch(GET_BITRATE|CHANNEL_COUNT|SAMPLE_RATE) ?switch(nextTaskType)");
								break;
							}
						}
						
						value = format.getInteger(codeToQueryExtractor);
					} catch (Exception e) {
						Log.e("[J]TrakAx", this.logTag + " [FAIL] [run] switch(GET_BITRATE|CHANNEL_COUNT|SAMPLE_RATE): threw Exception!");
						e.printStackTrace();
						value = -1;
					} finally {
						((IntRequest)nextTask).value = value;
						nextTask.latch.countDown();
					}
					
					break; }
					
				case GET_RESOLUTION: {
					int width = 0;
					try {
						MediaFormat format = threadObjs.m_mediaExtractor.getTrackFormat(threadObjs.m_nTrackIndex);
						
						// Width is read before height so that, if the height read throws, the
						// catch can still report the width. For example, width 1280 and a failing
						// height give (1280, 0).
						width = format.getInteger(MediaFormat.KEY_WIDTH);
						
						int height = format.getInteger(MediaFormat.KEY_HEIGHT);
						

						((ResolutionRequest)nextTask).setResolution(width, height);
					} catch (Exception e) {
						Log.e("[J]TrakAx", this.logTag + " [FAIL] [run] switch(GET_RESOLUTION): threw Exception!");
						e.printStackTrace();
						((ResolutionRequest)nextTask).setResolution(width, 0);
					} finally {
						nextTask.latch.countDown();
					}

					break; }

				default:
					Log.e("[J]TrakAx", this.logTag + " [FAIL] [run] ?getDecoderTaskType()");
					// Unknown commands still release the caller so it does not block forever.
					nextTask.latch.countDown();
			}
		}

	}
	
	/**
	 * Synchronized with startThread. Clearing the field is the stop signal run checks, and the
	 * notify wakes a waiting worker so it sees the change without waiting out its timeout. A
	 * second call does nothing because thread is already null.
	 */
	public synchronized void stopThread() {
		if (this.thread != null) {
			this.thread = null;
			synchronized (lock) {
				lock.notify();
			}
		}
	}
	
	/**
	 * Calls stopThread first so any earlier worker is signalled to end before the field is
	 * replaced; it does not wait for that worker to exit.
	 */
	private synchronized void startThread() {
		stopThread();
		this.thread = new Thread(this);
		this.thread.start();
	}
}
