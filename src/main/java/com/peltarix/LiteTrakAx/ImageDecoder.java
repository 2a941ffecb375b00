/*
 * Decodes an image (a file, a byte range of a pack file, or a byte range inside a packaged raw
 * resource) into one int array: a header of image facts, then the ARGB pixels. Every decode path
 * ends in the byte-array decodeImage, which probes the bounds, picks a power-of-two sample size
 * with calculateSampleSize, decodes at ARGB_8888, rotates for EXIF orientation when asked, and
 * copies the pixels in after the header. Any failure returns the header-only array from
 * invalidImageArray, so callers must check the pixel-offset slot before reading pixels.
 * JNIqueryImageSize and findImageDetails only probe bounds and never decode pixels.
 */
package com.peltarix.LiteTrakAx;

import android.content.res.AssetFileDescriptor;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.ExifInterface;
import android.util.Log;

import java.io.File;
import java.io.FileDescriptor;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;

public class ImageDecoder
{

	/*
	 * Returns int array containing:
	 * [0] bitmap length
	 * [1] offset to pixel data
	 * [2] bitmap type ( 131076=decoded ARGB pixels 131072=invalid ) 
	 * [3] width
	 * [4] height
	 * [5] true width ( if different when image down-sampled )
	 * [6] true height ( if different when image down-sampled )
	 * 
	 * Returns an invalid image array ( [1] = -1 ) if error.
	 * 
	 */  
	
	private static final String CLASSNAME = "[ImageDecoder]";
	/**
	 * Compile-time switch for debug output; only the summary log in findImageDetails reads it.
	 */
	private static final boolean LOG = false;

	
	/**
	 * Reports the size the image would have after the same halving that calculateSampleSize
	 * applies with the default limits, as {width, height}, without decoding any pixels.
	 */
	public static int[] JNIqueryImageSize( String szFullImageFile )
	{
		// Stays {-1, -1} if the file is missing.
		int[] iaImageSize = { -1, -1 };

		// Ensure file exists.

		File flImage = new File( szFullImageFile );
		if( !flImage.exists() )
		{
			Log.e( "[J]TrakAx", CLASSNAME+" [FAIL] BitmapFactory.decodeFile failed for \"" + szFullImageFile + "\"" );
			return iaImageSize;
		}

		// Probe image bounds.

		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inJustDecodeBounds = true;
		// A bounds-only decode returns no bitmap and fills only outWidth/outHeight; if the file
		// cannot be decoded, BitmapFactory reports -1 for both, which skips the halving and is
		// returned as is.
		BitmapFactory.decodeFile( szFullImageFile, options );
		
		int imageHeight = options.outHeight;
		int imageWidth = options.outWidth;
		
		// Halve the size until both sides are below 1024.
		if (imageHeight > TrakAxGlobals.MAX_IMAGE_SIZE_Y || imageWidth > TrakAxGlobals.MAX_IMAGE_SIZE_X)
        {
           // Once entered, halving continues until both sides are strictly below their limits.
           // Example with a limit of 1024 and a 3000x2000 image: 1500x1000 still has a width of at
           // least 1024, so it halves again to 750x500 and stops.
           do 
           {
              imageWidth  /= 2;
              imageHeight /= 2;
           } while ((imageHeight >= TrakAxGlobals.MAX_IMAGE_SIZE_Y) || (imageWidth >= TrakAxGlobals.MAX_IMAGE_SIZE_X));
        }		
		
		iaImageSize[0] = imageWidth;
		iaImageSize[1] = imageHeight;

		return iaImageSize;

	}
	
	
	/**
	 * Returns the power-of-two inSampleSize whose halvings bring both sides strictly under the
	 * limits, using the bounds already probed into oImageOptions.
	 */
	private static int calculateSampleSize(BitmapFactory.Options oImageOptions, int nMaxWidth, int nMaxHeight)
	{
           final int iReqHeight = nMaxHeight;
           final int iReqWidth = nMaxWidth;
          
           // If either limit is exactly 0, no downsampling is done (result 1); the pak decoders
           // pass 0,0 on purpose to get full resolution.
           if ((nMaxWidth !=0 ) && (nMaxHeight != 0))
           {  
           		// A negative limit falls back to the global maximum; the test reads the saved
           		// originals, so each side is replaced independently.
           		if (iReqWidth <= 0) nMaxWidth=TrakAxGlobals.MAX_IMAGE_SIZE_X;
           		if (iReqHeight <= 0) nMaxHeight=TrakAxGlobals.MAX_IMAGE_SIZE_Y;

		        int imageHeight = oImageOptions.outHeight;
                int imageWidth = oImageOptions.outWidth;
                
                // Calculate a suitable sample size.
                int inSampleSize = 1;        
      		
        		if (imageWidth > nMaxWidth || imageHeight > nMaxHeight)
        		{
	            // Example: 4000x3000 with limits 1024x1024 goes to 2000x1500 (2), then 1000x750
	            // (4), then stops, so the result is 4.
	            do 
	            {
	                imageWidth  /= 2;
	                imageHeight /= 2;
	                inSampleSize *= 2;                 
	            } while (imageWidth >= nMaxWidth || imageHeight >= nMaxHeight);
	        }
		
		return inSampleSize; }
		
		  else return 1; 			
              		 
	}
	
	
	
	/**
	 * Decodes with the global size limits as the bounds.
	 */
	public static int[] decodeImage( String szPathWithoutName, String szFileName )
	{
		return decodeImage( szPathWithoutName, szFileName, TrakAxGlobals.MAX_IMAGE_SIZE_X, TrakAxGlobals.MAX_IMAGE_SIZE_Y );
	}	
	
	
	
	/**
	 * Reads the whole file, reads the EXIF orientation for .jpg/.jpeg names, then hands the bytes
	 * to the buffer decoder. The existence check joins directory and name with File, but the EXIF
	 * read concatenates the two strings, so szPathWithoutName is expected to end with a separator.
	 */
	public static int[] decodeImage( String szPathWithoutName, String szFileName, int nMaxWidth, int nMaxHeight )
	{
		//
		// Check file exists first and find out if it jpg.
		//
		
		final File flImage = new File( szPathWithoutName, szFileName );
		if( !flImage.exists() )
		{
			Log.e( "[J]TrakAx", CLASSNAME+" [FAIL] decodeImage:!flImage.exists()" );
			return invalidImageArray();
		}

      int orientation = ExifInterface.ORIENTATION_NORMAL;
      // The match is case-insensitive, so ".JPG" also gets its EXIF tag read; other formats are
      // decoded unrotated.
      if((szFileName.toLowerCase().endsWith(".jpg")) || (szFileName.toLowerCase().endsWith(".jpeg"))) 
      {
         ExifInterface exif; 
	      try 
	      {
		     exif = new ExifInterface(szPathWithoutName+szFileName); 
		  } 
		  catch (IOException e) 
		  {
		  	Log.e( "[J]TrakAx", CLASSNAME+" [FAIL] decodeImage:ExifInterface error!" );
		  	e.printStackTrace();
		  	return invalidImageArray();
		  }
	      // Only the four plain rotations are taken; flipped, transposed or undefined values leave
	      // orientation at normal.
	      int iExifOrientation = exif.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_UNDEFINED);
         // Only the supported orientations are taken, anything else stays normal.
         switch( iExifOrientation ) 
         {      
            case ExifInterface.ORIENTATION_NORMAL:                        
            	orientation = iExifOrientation;
            break;
                       
            case ExifInterface.ORIENTATION_ROTATE_90:
            	orientation = iExifOrientation;
            break;
            
            case ExifInterface.ORIENTATION_ROTATE_180:                                             
            	orientation = iExifOrientation;
            break;

            case ExifInterface.ORIENTATION_ROTATE_270:
            	orientation = iExifOrientation;
            break;
         }
      }
      
		byte[] buffer = null;
		try
		{
			// The entire file is held in memory before decoding.
			buffer = TrakAxGlobals.byteArrayFromFile( flImage );
		}
		catch( IOException e )
		{
			Log.e( "[J]TrakAx", CLASSNAME+" [FAIL] decodeImage:Open file error!" );
			e.printStackTrace();
			return invalidImageArray();
		}

		return decodeImage( buffer, 0, buffer.length, nMaxWidth, nMaxHeight, orientation );

	}
	
	
	
	/**
	 * Core decoder behind every other entry point. imageWidth/imageHeight keep the untouched
	 * source size for the header, while options.outWidth/outHeight end up describing the final
	 * pixel grid.
	 */
	public static int[] decodeImage( byte[] buffer, int iOffset, int iLength, int nMaxWidth, int nMaxHeight, int orientation )
	{		
      	Bitmap bitmap = null;
      	Matrix matrix = null; 
      	
      	
		// Sanity check
		if( buffer.length <= 0 )
		{
			Log.e( "[J]TrakAx", CLASSNAME+" [FAIL] decodeImage:No file data!" );
			return invalidImageArray();
		}
	
		//
		// Probe image details.
		//
	
		int imageWidth = 0;
		int imageHeight = 0;
		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inJustDecodeBounds = true;
		// The first pass only fills the bounds, which are copied into imageWidth/imageHeight
		// before the real decode overwrites them.
		bitmap = BitmapFactory.decodeByteArray( buffer, iOffset, iLength, options );
		imageWidth = options.outWidth;
		imageHeight = options.outHeight;
		int inSampleSize = calculateSampleSize(options, nMaxWidth, nMaxHeight);
		
		//
		// Load the image.
		//
	
		options.inJustDecodeBounds = false;
		options.inSampleSize =inSampleSize;
		options.inPreferredConfig = Bitmap.Config.ARGB_8888;
		
        // With inJustDecodeBounds off, options.outWidth/outHeight now hold the sampled size of the
        // returned bitmap.
        bitmap = BitmapFactory.decodeByteArray( buffer, iOffset, iLength, options );
        if( bitmap == null )
        {
            Log.e( "[J]TrakAx", CLASSNAME + " [FAIL] decodeImage:decodeByteArray failed!" );
	        System.gc();
	        return invalidImageArray();
        }	
        
        //
    	// Rotate if required.
    	//
    	
    	if (orientation!= ExifInterface.ORIENTATION_NORMAL)
    	{
    		// Any orientation other than normal reaching here is one of the three rotations, since
    		// the file path filters the rest; filtering is on in createBitmap.
    		matrix = new Matrix(); 
    	
        	try
        	{
        		switch( orientation ) 
        		{      
        			case ExifInterface.ORIENTATION_NORMAL:                                       
                                                                                                                   
        				break;
                                       
        			case ExifInterface.ORIENTATION_ROTATE_90:
                                                            
        				matrix.setRotate(90);    
        			
        				break;
                        
        			case ExifInterface.ORIENTATION_ROTATE_180:                                             
        			
        				matrix.setRotate(180);
        			
        				break;

        			case ExifInterface.ORIENTATION_ROTATE_270:
        			
        				matrix.setRotate(270);
        			
        				break;
        		}
        		
        	    // recreate the new Bitmap    
        		bitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
        	
				//
        		// Verify bitmap.        
				//
			
				if( bitmap == null )
				{
					Log.e( "[J]TrakAx", CLASSNAME + " [FAIL] decodeImage:createBitmap(rotation matrix) failed!" );
					System.gc();
					return invalidImageArray();
				}
        		
        		
        		// A quarter turn exchanges the sides. Example: a 4000x3000 source sampled by 4
        		// decodes to 1000x750; after ROTATE_90 the header records 750x1000 while the
        		// source fields still record 4000x3000.
        		if (orientation== ExifInterface.ORIENTATION_ROTATE_90 || orientation== ExifInterface.ORIENTATION_ROTATE_270 )
        		{
        			// swap width and height since rotation
        			int xSwapWidth=options.outWidth;
        			options.outWidth=options.outHeight;
        			options.outHeight=xSwapWidth;
        		}
        	
        	}
        	catch( IllegalArgumentException e )
			{
				Log.e( "[J]TrakAx", CLASSNAME + " [FAIL] decodeImage:createBitmap(rotation matrix) failed!" );
				// The bitmap may already be replaced by the rotated one, so whichever is current
				// gets released.
				if (bitmap !=null) bitmap.recycle();
				bitmap = null;
				System.gc();
			
				return invalidImageArray();
			}
    	} // if (orientation!=ORIENTATION_NORMAL)
        //
		// Get the pixel data from the bitmap.
		//
    	int[] colors = null;  	    
        
		try
		{
			// One int per pixel plus the header. Example: 750x1000 needs 750000 ints plus
			// IMAGE_BUFFER_HEADER_SIZE.
			colors = new int[ options.outWidth * options.outHeight + TrakAxGlobals.IMAGE_BUFFER_HEADER_SIZE ];
		}
		catch( OutOfMemoryError e )
		{
			Log.e( "[J]TrakAx", CLASSNAME + " [FAIL] decodeImage:OutOfMemoryError " + options.outWidth + "x" + options.outHeight + "!" );
			bitmap.recycle();
			bitmap = null;
			System.gc();
			return invalidImageArray();
		}
		catch( Exception e )
		{
			Log.e( "[J]TrakAx", CLASSNAME + " [FAIL] decodeImage:Allocation exception(" + options.outWidth + "x" + options.outHeight + ") " +  e.getMessage() );
			e.printStackTrace();
			bitmap.recycle();
			bitmap = null;
			System.gc();
			return invalidImageArray();
		}
	        
		try
		{
			// Rows are packed with stride outWidth, starting right after the header, so the pixel
			// data has no padding between rows.
			bitmap.getPixels( colors, TrakAxGlobals.IMAGE_BUFFER_HEADER_SIZE, options.outWidth, 0, 0, options.outWidth, options.outHeight );
		}
		catch( IllegalArgumentException e )
		{
			Log.e( "[J]TrakAx", CLASSNAME + " [FAIL] decodeImage:GetPixels" + e.getMessage() );
			bitmap.recycle();
			bitmap = null;
			System.gc();
			return invalidImageArray();
		}	
		catch( ArrayIndexOutOfBoundsException e )
		{
			Log.e( "[J]TrakAx", CLASSNAME + " [FAIL] decodeImage:GetPixels" + e.getMessage() );
			bitmap.recycle();
			bitmap = null;
			System.gc();
			return invalidImageArray();
		}	
		catch( Exception e )
		{
			Log.e( "[J]TrakAx", CLASSNAME + " [FAIL] decodeImage:GetPixels" + e.getMessage() );
			bitmap.recycle();
			bitmap = null;
			System.gc();
			return invalidImageArray();
		}	
	        
		//
		// Set out-bound info into array.
		//
	
		int offset = TrakAxGlobals.IMAGE_BUFFER_HEADER_SIZE;

		// Stores the pixel count, not the length of the whole array.
		colors[TrakAxGlobals.IMAGE_BUFFER_LENGTH] = (colors.length - offset);
		colors[TrakAxGlobals.IMAGE_BUFFER_PIXEL_OFFSET] = offset;
		colors[TrakAxGlobals.IMAGE_BUFFER_FORMAT] = TrakAxGlobals.IMAGE_PIXELFORMAT_RGBA8888;
		colors[TrakAxGlobals.IMAGE_BUFFER_SIZEX] = options.outWidth;
		colors[TrakAxGlobals.IMAGE_BUFFER_SIZEY] = options.outHeight;
		// Source size before sampling and before any rotation swap.
		colors[TrakAxGlobals.IMAGE_BUFFER_SRC_SIZEX] = imageWidth;
		colors[TrakAxGlobals.IMAGE_BUFFER_SRC_SIZEY] = imageHeight;

		//
		// Recycle bitmap.
		//
	
		bitmap.recycle();
		// The pixels have been copied out, so the bitmap memory can be released before the array
		// is returned.
		bitmap = null;
        
		return colors;

	}

	

	
	
	/**
	 * Decodes iLength bytes found iOffset bytes into the packaged raw resource, at full resolution
	 * and with no rotation.
	 */
	public static int[] decodeImageFromApkPak( int iOffset, int iLength )
	{
			
		FileDescriptor fdApk = null;
		AssetFileDescriptor afd = null;
		FileInputStream fisReader = null;
		byte[] buffer = null;
		int iStartOffset = 0;

		//
		// Open apk file descriptor.
		//

		try
		{
			afd = TrakAxApp.getTrakAxContext().getResources().openRawResourceFd( R.raw.max );
			if( afd == null )
			{
				Log.e( "[J]TrakAx", CLASSNAME+" [FAIL] decodeImageFromApkPak:!afd" );
				return invalidImageArray();
			}
		
			fdApk = afd.getFileDescriptor();
			if( !fdApk.valid() )
			{
				Log.e( "[J]TrakAx", CLASSNAME+" [FAIL] decodeImageFromApkPak:!fdApk.valid()" );
				return invalidImageArray();
			}
		
			// The raw resource sits inside the package file at this offset, so every read position
			// is relative to it.
			iStartOffset = (int)afd.getStartOffset();
		}
		catch( Resources.NotFoundException e )
		{
			Log.e( "[J]TrakAx", CLASSNAME+" [FAIL] decodeImageFromApkPak:!openRawResourceFd(R.raw.max)" );
			return invalidImageArray();
		}
	
		//
		// Open APK and skip to the offset where the image lives.
		//
	
		try
		{
			fisReader = new FileInputStream( fdApk );
		
			// Skip to offset of packaged image.
		
			long iSkip = (long)iStartOffset + iOffset;
			try
			{
				// The offset is the resource start plus iOffset, summed as a long. A short skip
				// means the requested range lies past the end of the data.
				if( fisReader.skip( iSkip ) != iSkip )
				{
					Log.e( "[J]TrakAx", CLASSNAME+" [FAIL] decodeImageFromApkPak:Unable to skip to offset!" );
					return invalidImageArray();
				}
			}
			catch( Exception e )
			{
				Log.e( "[J]TrakAx", CLASSNAME+" [FAIL] decodeImageFromApkPak:Failed to skip to offset!" );
				e.printStackTrace();
				return invalidImageArray();
			}
		
			//
			// Read into memory.
			//

			try
			{
				// With iLength 0 the read loop is skipped and the empty buffer is rejected by the
				// decoder's length check.
				buffer = new byte[ iLength ];
			}
			catch( OutOfMemoryError e )
			{
				Log.e( "[J]TrakAx", CLASSNAME+" [FAIL] decodeImageFromApkPak:Unable to allocate memory for buffer!" );
				return invalidImageArray();
			}

			int iRead = 0;
			// A single read may return fewer bytes than asked, so the loop keeps reading until
			// exactly iLength bytes are in; a non-positive count means the data ended early.
			while( iRead < iLength )
			{
				int iReadSession = fisReader.read( buffer, iRead, iLength - iRead );
				if( iReadSession <= 0 )
				{
					Log.e( "[J]TrakAx", CLASSNAME+" [FAIL] decodeImageFromApkPak:Unable to read from file! [iRead:"+iRead+" iFileLength:"+iLength+"." );
					return invalidImageArray();
				}

				iRead += iReadSession;
			}

		}
		catch( FileNotFoundException e )
		{
			Log.e( "[J]TrakAx", CLASSNAME+" [FAIL] decodeImageFromApkPak:File not found!" );
			return invalidImageArray();
		}
		catch( IOException e )
		{
			Log.e( "[J]TrakAx", CLASSNAME+" [FAIL] decodeImageFromApkPak:IO Exception!" );
			e.printStackTrace();
			return invalidImageArray();
		}
		// Always close reference to file.
		finally
		{
			// Runs on the early returns inside this try as well, so the stream and the descriptor
			// are closed on those paths.
			if( fisReader != null )
			{
				try
				{
					fisReader.close();
				}
				catch( Exception e )
				{
					Log.e( "[J]TrakAx", CLASSNAME+" [FAIL] decodeImageFromApkPak:!fisReader.close()" );
					e.printStackTrace();
				}
			}
			
			if( afd != null )
			{
				try
				{
					afd.close();
				}
				catch( Exception e )
				{
					Log.e( "[J]TrakAx", CLASSNAME+" [FAIL] decodeImageFromApkPak:!afd.close()" );
					e.printStackTrace();
				}
			}
		
		}		
	
		// Limits of 0,0 make calculateSampleSize return 1, so no downsampling.
		return decodeImage( buffer, 0, buffer.length, 0, 0, ExifInterface.ORIENTATION_NORMAL );
	}



	/**
	 * Same range read as decodeImageFromApkPak, but from a plain file, with iOffset measured from
	 * the start of the file.
	 */
	public static int[] decodeImageFromPak( String szPakDir, String szPakFileName, int iOffset, int iLength )
	{

		File flPak = new File( szPakDir, szPakFileName );
		FileInputStream fisReader = null;
		byte[] buffer = null;

		//
		// Ensure pak exists.
		//
		if( !flPak.exists() )
		{
			Log.e( "[J]TrakAx", CLASSNAME+" [FAIL] decodeImageFromPak:No file!" );
			return invalidImageArray();
		}

		//
		// Open pak and skip to the offset where the image lives.
		//
	
		try
		{
			fisReader = new FileInputStream( flPak );
		
			// Skip to offset of packaged image.
		
			long iSkip = iOffset;
			try
			{
				if( fisReader.skip( iSkip ) != iSkip )
				{
					Log.e( "[J]TrakAx", CLASSNAME+" [FAIL] decodeImageFromPak:Unable to skip to offset!" );
					return invalidImageArray();
				}
			}
			catch( Exception e )
			{
				Log.e( "[J]TrakAx", CLASSNAME+" [FAIL] decodeImageFromPak:Failed to skip to offset!" );
				e.printStackTrace();
				return invalidImageArray();
			}
		
			//
			// Allocate memory for buffer.
			//
			try
			{
				buffer = new byte[ iLength ];
			}
			catch( OutOfMemoryError e )
			{
				Log.e( "[J]TrakAx", CLASSNAME+" [FAIL] decodeImageFromPak:Unable to allocate memory for buffer!" );
				return invalidImageArray();
			}
		
			//
			// Read file into memory.
			//

			int iRead = 0;
			while( iRead < iLength )
			{
				int iReadSession = fisReader.read( buffer, iRead, iLength - iRead );
				if( iReadSession <= 0 )
				{
					Log.e( "[J]TrakAx", CLASSNAME+" [FAIL] decodeImageFromPak:Unable to read from file! [iRead:"+iRead+" iFileLength:"+iLength+"." );
					return invalidImageArray();
				}

				iRead += iReadSession;
			}

		}
		catch( FileNotFoundException e )
		{
			Log.e( "[J]TrakAx", CLASSNAME+" [FAIL] decodeImageFromPak:File not found!" );
			return invalidImageArray();
		}
		catch( IOException e )
		{
			Log.e( "[J]TrakAx", CLASSNAME+" [FAIL] decodeImageFromPak:" + e.getMessage() );
			return invalidImageArray();
		}
		// Always close reference to file.
		finally
		{
			// Close failures are swallowed silently here.
			if( fisReader != null )
				try{ fisReader.close(); }catch( Exception e ){}
		}
	
		return decodeImage( buffer, 0, buffer.length, 0, 0, ExifInterface.ORIENTATION_NORMAL );
	
	}




	/**
	 * Probes an image without decoding it and returns the width, height and format code through
	 * the first slot of each array. Like the EXIF read, it concatenates path and name when
	 * decoding.
	 */
	public static boolean findImageDetails( String szPathWithoutName, String szFileName, int[] iaWidth, int[] iaHeight, int[] iaType )
	{

		boolean bSuccess = true;
	
		iaWidth[0] = 0;
		iaHeight[0] = 0;
		// Default type code, kept unless the MIME type is one of the four mapped below.
		iaType[0] = 0x00020000;
		String szType = "";

		//	Check file exists.
		File flImage = new File( szPathWithoutName, szFileName );
		if( flImage.exists() )
		{

			// Probe image details.
			BitmapFactory.Options options = new BitmapFactory.Options();
			options.inJustDecodeBounds = true;
			BitmapFactory.decodeFile( (szPathWithoutName + szFileName), options );
	
			// Success requires a positive probed height; an unrecognised MIME type still counts as
			// success, keeping the default type.
			if( options.outHeight > 0 )
			{
				iaWidth[0]	= options.outWidth;
				iaHeight[0]	= options.outHeight;
		
				if( options.outMimeType != null )
				{
					szType = options.outMimeType;
					if( options.outMimeType.equals( "image/bmp" ) )
					{
						iaType[0] = TrakAxGlobals.IMAGE_FILEFORMAT_BMP;
					}
					else if( options.outMimeType.equals( "image/jpeg" ) )
					{
						iaType[0] = TrakAxGlobals.IMAGE_FILEFORMAT_JPG;
					}
					else if( options.outMimeType.equals( "image/gif" ) )
					{
						iaType[0] = TrakAxGlobals.IMAGE_FILEFORMAT_GIF;
					}
					else if( options.outMimeType.equals( "image/png" ) )
					{
						iaType[0] = TrakAxGlobals.IMAGE_FILEFORMAT_PNG;
					}
				}
			}
			else
				bSuccess = false;
		}
		else
		{
			Log.e( "[J]TrakAx", CLASSNAME+" [FAIL] findImageDetails:File does not exist" );
			bSuccess = false;
		}
	
		String szInfo = CLASSNAME+" [INFO] findImageDetails:Type:"+szType+" W:"+iaWidth[0]+" H:"+iaHeight[0];
		// The summary string is built on every call but logged only when LOG is set.
		if( LOG )
			Log.d( "[J]TrakAx", szInfo );
	
		return bSuccess;
	}





	/**
	 * Builds a header-only array with no pixels, a pixel offset of -1 and zero sizes; every
	 * failure path returns one of these.
	 */
	private static int[] invalidImageArray()
	{
		int[] piImageReturn = new int[TrakAxGlobals.IMAGE_BUFFER_HEADER_SIZE];

		piImageReturn[TrakAxGlobals.IMAGE_BUFFER_LENGTH] = 0;
		piImageReturn[TrakAxGlobals.IMAGE_BUFFER_PIXEL_OFFSET] = -1;
		piImageReturn[TrakAxGlobals.IMAGE_BUFFER_FORMAT] = TrakAxGlobals.IMAGE_PIXELFORMAT_UNKNOWN;
		piImageReturn[TrakAxGlobals.IMAGE_BUFFER_SIZEX] = 0;
		piImageReturn[TrakAxGlobals.IMAGE_BUFFER_SIZEY] = 0;
		piImageReturn[TrakAxGlobals.IMAGE_BUFFER_SRC_SIZEX] = 0;
		piImageReturn[TrakAxGlobals.IMAGE_BUFFER_SRC_SIZEY] = 0;

		// Requests a collection because failures here often follow large allocations.
		System.gc();

		return piImageReturn;
	}
	
	
	
}
