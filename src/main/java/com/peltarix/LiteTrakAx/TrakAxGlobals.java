/*
 * Holds app-wide constants: slot indices for image, text-image, hardware-decode and media-accessor
 * arrays, request codes, intent extra keys, format enums, log tags and sub-folder paths. Most are
 * compile-time finals, but gUiTouchData and the PATH strings are mutable statics that any code can
 * reassign. byteArrayFromFile reads a whole file into one array and signals failure with null or
 * IOException. enumToString turns the image and audio format codes back into their names for
 * logging. The private constructor throws, so the class cannot be instantiated.
 */
package com.peltarix.LiteTrakAx;

import android.util.Log;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;

/**
 * This include contains compile-time global constants specific to the app, and not defined
 * by the system, NDK, or SDK
 */
public final class TrakAxGlobals {

	/**
	 * Hardware audio switch
	 */
	public final static boolean HW_AUDIO = false;

	/**
	 * Hardware video switch
	 */
	public final static boolean HW_VIDEO = true;

	/**
	 * Default UI frame rate
	 */
	public final static int DEFAULT_FPS = 60;

	/**
	 * Size constants
	 */
	public final static int KILOBYTE_SIZE = 1024;
	/**
	 * 1048576, that is KILOBYTE_SIZE squared.
	 */
	public final static int MEGABYTE_SIZE = 1024*1024;

	/**
	 * Color channel indices
	 */
	public final static int RED_INDEX = 0;
	public final static int GREEN_INDEX = 1;
	public final static int BLUE_INDEX = 2;
	public final static int ALPHA_INDEX = 3;

	/**
	 * Slot positions in an image buffer array, from 0 through 6; the size constants below are
	 * derived from the last slot.
	 */
	public final static int IMAGE_BUFFER_LENGTH = 0;
	public final static int IMAGE_BUFFER_PIXEL_OFFSET = 1;
	public final static int IMAGE_BUFFER_FORMAT = 2;
	public final static int IMAGE_BUFFER_SIZEX = 3;
	public final static int IMAGE_BUFFER_SIZEY = 4;
	public final static int IMAGE_BUFFER_SRC_SIZEX = 5;
	public final static int IMAGE_BUFFER_SRC_SIZEY = 6;
	public final static int MAX_IMAGE_SIZE_X = 1024;
	public final static int MAX_IMAGE_SIZE_Y = 1024;
	/**
	 * 6 + 1 = 7 slots. Adding a slot after IMAGE_BUFFER_SRC_SIZEY means this expression must point
	 * at the new last slot.
	 */
	public final static int IMAGE_BUFFER_HEADER_SIZE = IMAGE_BUFFER_SRC_SIZEY + 1;

	public final static int IMAGE_TEXT_BUFFER_LENGTH = 0;
	public final static int IMAGE_TEXT_BUFFER_SIZEX = 1;
	public final static int IMAGE_TEXT_BUFFER_SIZEY = 2;
	/**
	 * 2 + 1 = 3 slots: LENGTH, SIZEX and SIZEY.
	 */
	public final static int IMAGE_TEXT_BUFFER_HEADER_SIZE = IMAGE_TEXT_BUFFER_SIZEY + 1;

	/**
	 * SAMPLE_SIZE_IDX shares value 1 with SAMPLE_SIZE_IDX_A, and TIMESTAMP_IDX shares 5 with
	 * TIMESTAMP_IDX_A. Sample sizes therefore take slots 1 to 4 and timestamps slots 5 to 12.
	 */
	public final static int HW_DECODE_RESULT_IDX = 0;
	public final static int HW_DECODE_SAMPLE_SIZE_IDX = 1;
	public final static int HW_DECODE_SAMPLE_SIZE_IDX_A = 1;
	public final static int HW_DECODE_SAMPLE_SIZE_IDX_B = 2;
	public final static int HW_DECODE_SAMPLE_SIZE_IDX_C = 3;
	public final static int HW_DECODE_SAMPLE_SIZE_IDX_D = 4;
	public final static int HW_DECODE_TIMESTAMP_IDX = 5;
	public final static int HW_DECODE_TIMESTAMP_IDX_A = 5;
	public final static int HW_DECODE_TIMESTAMP_IDX_B = 6;
	public final static int HW_DECODE_TIMESTAMP_IDX_C = 7;
	public final static int HW_DECODE_TIMESTAMP_IDX_D = 8;
	public final static int HW_DECODE_TIMESTAMP_IDX_E = 9;
	public final static int HW_DECODE_TIMESTAMP_IDX_F = 10;
	public final static int HW_DECODE_TIMESTAMP_IDX_G = 11;
	public final static int HW_DECODE_TIMESTAMP_IDX_H = 12;
	/**
	 * 12 + 1 = 13 slots, counting result slot 0.
	 */
	public final static int HW_DECODE_HEADER_SIZE = HW_DECODE_TIMESTAMP_IDX_H + 1;

	/**
	 * Each media accessor group restarts at 0, and its HDRSIZE equals its slot count: image 3,
	 * project 2, video 6, audio 7.
	 */
	public final static int MEDIA_ACCESSOR_IMAGE_PATH = 0;
	public final static int MEDIA_ACCESSOR_IMAGE_FILENAME = 1;
	public final static int MEDIA_ACCESSOR_IMAGE_FORMAT = 2;
	public final static int MEDIA_ACCESSOR_IMAGE_HDRSIZE = 3;

	public final static int MEDIA_ACCESSOR_PROJECT_PATH = 0;
	public final static int MEDIA_ACCESSOR_PROJECT_FILENAME = 1;
	public final static int MEDIA_ACCESSOR_PROJECT_HDRSIZE = 2;

	public final static int MEDIA_ACCESSOR_VIDEO_PATH = 0;
	public final static int MEDIA_ACCESSOR_VIDEO_FILENAME = 1;
	public final static int MEDIA_ACCESSOR_VIDEO_FORMAT = 2;
	public final static int MEDIA_ACCESSOR_VIDEO_DURATION = 3;
	public final static int MEDIA_ACCESSOR_VIDEO_RESOLUTION = 4;
	public final static int MEDIA_ACCESSOR_VIDEO_ID = 5;
	public final static int MEDIA_ACCESSOR_VIDEO_HDRSIZE = 6;

	public final static int MEDIA_ACCESSOR_AUDIO_PATH = 0;
	public final static int MEDIA_ACCESSOR_AUDIO_FILENAME = 1;
	public final static int MEDIA_ACCESSOR_AUDIO_FORMAT = 2;
	public final static int MEDIA_ACCESSOR_AUDIO_TITLE = 3;
	public final static int MEDIA_ACCESSOR_AUDIO_ALBUM = 4;
	public final static int MEDIA_ACCESSOR_AUDIO_ARTIST = 5;
	public final static int MEDIA_ACCESSOR_AUDIO_DURATION = 6;
	public final static int MEDIA_ACCESSOR_AUDIO_HDRSIZE = 7;

	/**
	 * Highest 7-bit ASCII code.
	 */
	public final static int MAX_ASCII_VALUE = 127;

	/**
	 * Invalid touch id
	 */
	public static final int INVALID_TOUCH_ID = -1;

	/**
	 * Maximum number of touch pointers
	 */
	public final static int MAX_TOUCH_POINTERS = 10;

	/**
	 * Touch types enumerate as follows, in increasing order
	 */
	public final static int NORMAL_TOUCH = 0;
	/**
	 * The values run 0 to 3 in the stated order, so touch kinds can be compared by size.
	 */
	public final static int SINGLETAP_TOUCH = 1;
	public final static int DOUBLETAP_TOUCH = 2;
	public final static int LONGPRESS_TOUCH = 3;

	/**
	 * Shared touch data
	 */
	public static uiTouchData gUiTouchData = new uiTouchData();

	/**
	 * Activity request codes
	 */
	public final static int CAMERA_INTENT_ID = 1059061760;
	public final static int EDITTEXT_INTENT_ID = 1058013184;
	public final static int VIDPREVIEW_INTENT_ID = 1060110336;
	public final static int SHARE_INTENT_ID = 1061158912;

	/**
	 * Dialog image ids
	 */
	public final static int DIALOG_IMAGE_WARNING = 33554433;
	public final static int DIALOG_IMAGE_SHARE = 33554434;
	public final static int DIALOG_IMAGE_MAIL = 33554435;
	public final static int DIALOG_IMAGE_MAIL_SENT = 33554436;
	public final static int DIALOG_IMAGE_DISK = 33554437;
	public final static int DIALOG_IMAGE_DISK_FULL = 33554438;
	public final static int DIALOG_IMAGE_INFO = 33554439;

	/**
	 * Text entry intent extras
	 */
	public final static String EDITTEXT_ALLOWMULTILINE = "bAllowMultiLine";
	public final static String EDITTEXT_ALLOWSLASHES = "bAllowSlashes";
	public final static String EDITTEXT_ALLOWSPACES = "bAllowSpaces";
	public final static String EDITTEXT_BACKGROUNDCOL = "backgroundCol";
	public final static String EDITTEXT_DESCRIPTION = "strDescr";
	public final static String EDITTEXT_EXISTINGTEXT = "strExisting";
	public final static String EDITTEXT_RESULT = "TextEntryResult";

	/**
	 * Share intent extras
	 */
	public final static String SHARE_PATH = "SharePath";
	public final static String SHARE_URI = "ShareUri";

	/**
	 * Image file formats
	 */
	public final static int IMAGE_FILEFORMAT_UNKNOWN = 0x00010000;
	/**
	 * Each format family keeps a distinct tag in its upper 16 bits (0x0001 image files, 0x0002
	 * pixel formats, 0x0010 audio files) and the member in the low bits. Codes from different
	 * families therefore never collide, which lets enumToString switch over all of them at once.
	 */
	public final static int IMAGE_FILEFORMAT_BMP = 0x00010001;
	public final static int IMAGE_FILEFORMAT_JPG = 0x00010002;
	public final static int IMAGE_FILEFORMAT_GIF = 0x00010003;
	public final static int IMAGE_FILEFORMAT_PNG = 0x00010004;

	/**
	 *  Enumerate image pixel formats
	 */
	public final static int IMAGE_PIXELFORMAT_UNKNOWN = 0x00020000;
	public final static int IMAGE_PIXELFORMAT_BYTE = 0x00020001;
	public final static int IMAGE_PIXELFORMAT_RGB565 = 0x00020002;
	public final static int IMAGE_PIXELFORMAT_RGB888 = 0x00020003;
	public final static int IMAGE_PIXELFORMAT_RGBA8888 = 0x00020004;

	/**
	 *  Enumerate audio filetypes
	 */
	public  final static int AUDIO_FILEFORMAT_UNKNOWN = 0x00100000;
	public  final static int AUDIO_FILEFORMAT_MPEG	= 0x00100001;		// mp3
	public  final static int AUDIO_FILEFORMAT_MP4		= 0x00100002;
	public  final static int AUDIO_FILEFORMAT_WMA		= 0x00100003;
	public  final static int AUDIO_FILEFORMAT_WAV		= 0x00100004;

	/**
	 * Indicates an unavailable or invalid painter handle, or avoid confusing 0 as an error
	 */
	public final static int PAINTER_INVALID_HANDLE = -1;

	/**
	 * Log tags
	 */
	public final static String LOG_TAG = "[J]TrakAx";
	public final static String LOG_TAG_MEM = "[J]TrakAxMemory";

	/**
	 * Log message prefixes
	 */
	public  final static String PASS = " [PASS] ";
	public  final static String INFO = " [INFO] ";
	public  final static String FAIL = " [FAIL] ";
	public  final static String WARN = " [WARN] ";

	/**
	 * No need to print memory every frame
	 */
	public  final static boolean PRINT_MEMORY = false;
	public  final static int PRINT_MEMORY_TIME_MS = 1000;

	/**
	 * Sub-folder paths
	 */
	public  static String PATH_TEMP = "/Temp";
	public  static String PATH_PROJECTS = "/Projects";
	public  static String PATH_OTHER = "/Other";

	/**
	 * Convenience fn to load a file into a byte array
	 * @param file
	 * @return byte[]
	 * @throws IOException
	 */
	public static byte[] byteArrayFromFile(File file) throws IOException {
		// Once the stream is open, each failure branch below closes it before returning null or
		// throwing.
		InputStream input = null;
		long length;
		try {
			input = new FileInputStream( file );
			// The length is read once, and the buffer is sized from it. If the file grows during
			// the read, the result is cut to this length; if it shrinks, the short-read check
			// below throws.
			length = file.length();
		}
		catch(FileNotFoundException e) {
			Log.e( TrakAxGlobals.LOG_TAG, TrakAxGlobals.FAIL + "byteArrayFromFile: new FileInputStream() threw FileNotFoundException!" );
			// Open failures give null rather than an exception, so callers must check for null as
			// well as catch IOException.
			return null;
		}
		catch(SecurityException e) {
			Log.e( TrakAxGlobals.LOG_TAG, TrakAxGlobals.FAIL + "byteArrayFromFile: new FileInputStream() threw SecurityException!" );
			return null;
		}

		// A Java array cannot hold more than Integer.MAX_VALUE elements, so larger files are
		// rejected before the int cast below could truncate the length.
		if( length > Integer.MAX_VALUE ) {
			Log.e( TrakAxGlobals.LOG_TAG, TrakAxGlobals.FAIL + "byteArrayFromFile:File size too large" );
			input.close();
			throw new IOException("File too large "+file.getName());
		}
		byte[] bytes = null;

		try {
			// An allocation failure is caught and reported as null, like the open failures.
			bytes = new byte[(int)length];
		}
		catch (OutOfMemoryError e) {
			Log.e( TrakAxGlobals.LOG_TAG, TrakAxGlobals.FAIL + "byteArrayFromFile:" + "!new byte["+length+"]" );
			input.close();
			return null;
		}

		int offset = 0;
		int numRead = 0;
		try {
			// read may return fewer bytes than asked for, so offset keeps advancing until the
			// buffer is full or read returns -1. For example, a 10000-byte file read as 4096, 4096
			// and 1808 ends with offset 10000. An empty file skips the loop and returns a
			// zero-length array.
			while (offset < bytes.length && (numRead=input.read(bytes, offset, bytes.length-offset)) >= 0) {
				offset += numRead;
			}
		}
		catch (IOException e) {
			input.close();
			// Rethrows the original I/O error after closing.
			throw e;
		}

		// Ensure all the bytes have been read in
		if (offset < bytes.length) {
			// A short count means the stream ended early, for example because the file shrank
			// after its length was taken.
			Log.e( TrakAxGlobals.LOG_TAG, TrakAxGlobals.FAIL + "byteArrayFromFile:" + "File read failed. File Length: "+bytes.length+" Offset:"+offset+"." );
			input.close();
			throw new IOException("Failed to read complete file: "+file.getName());
		}

		input.close();
		return bytes;
	}

	/**
	 * Useful for printing to logcat a recognizable enum
	 * @param code
	 * @return String
	 */
	public static String enumToString(int code)
	{
		String s;
		// Only the image file, pixel format and audio file codes have names here; any other int,
		// including the touch and dialog constants, gives UNKNOWN_ENUM. Because these are switch
		// case labels, two families sharing a value would fail to compile.
		switch(code)
		{
		// Constants
		case IMAGE_FILEFORMAT_UNKNOWN		: s = "IMAGE_FILEFORMAT_UNKNOWN"; 		break;
		case IMAGE_FILEFORMAT_BMP			: s = "IMAGE_FILEFORMAT_BMP"; 			break;
		case IMAGE_FILEFORMAT_JPG			: s = "IMAGE_FILEFORMAT_JPG"; 			break;
		case IMAGE_FILEFORMAT_GIF			: s = "IMAGE_FILEFORMAT_GIF"; 			break;
		case IMAGE_FILEFORMAT_PNG			: s = "IMAGE_FILEFORMAT_PNG"; 			break;

		case IMAGE_PIXELFORMAT_UNKNOWN		: s = "IMAGE_PIXELFORMAT_UNKNOWN"; 		break;
		case IMAGE_PIXELFORMAT_BYTE			: s = "IMAGE_PIXELFORMAT_BYTE"; 		break;
		case IMAGE_PIXELFORMAT_RGB565		: s = "IMAGE_PIXELFORMAT_RGB565"; 		break;
		case IMAGE_PIXELFORMAT_RGB888		: s = "IMAGE_PIXELFORMAT_RGB888"; 		break;
		case IMAGE_PIXELFORMAT_RGBA8888		: s = "IMAGE_PIXELFORMAT_RGBA8888"; 	break;

		case AUDIO_FILEFORMAT_UNKNOWN		: s = "AUDIO_FILEFORMAT_UNKNOWN"; 		break;
		case AUDIO_FILEFORMAT_MPEG			: s = "AUDIO_FILEFORMAT_MPEG"; 			break;
		case AUDIO_FILEFORMAT_MP4			: s = "AUDIO_FILEFORMAT_MP4"; 			break;
		case AUDIO_FILEFORMAT_WMA			: s = "AUDIO_FILEFORMAT_WMA"; 			break;
		case AUDIO_FILEFORMAT_WAV			: s = "AUDIO_FILEFORMAT_WAV"; 			break;

		default:
			s = "UNKNOWN_ENUM";
			break;
		}

		return s;
	}

	/**
	 * Utility class; don't instantiate.
	 */
	private TrakAxGlobals() { throw new AssertionError(); }

}
