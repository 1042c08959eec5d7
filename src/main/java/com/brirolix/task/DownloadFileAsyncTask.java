/*
 * Downloads a URL to a local file on an AsyncTask worker thread and reports percentage progress
 * and success to an optional FileLoadingDeligate. A caller gets a task from getInstance, sets the
 * FileLoadModel and delegate, then executes it. doInBackground runs saveFile, whose progress
 * reaches onProgressUpdate on the main thread. saveFile and cancel share the connection and stream
 * fields, so cancel can close the streams of a download in progress.
 */
package com.brirolix.task;

import android.os.AsyncTask;
import android.os.Process;

import com.brirolix.models.FileLoadModel;

import droid.utils.FileUtils;
import droid.utils.Logger;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.net.URLConnection;

/**
 *DownloadFileAsyncTask is used to download and save a file in the given location. 
 */
public class DownloadFileAsyncTask extends  AsyncTask<Void, Integer,Boolean>{

	private FileLoadModel fileLoadModel;
	
	private FileLoadingDeligate fileLoadingDeligate;
	
	/**
	 * getInstance sets this and onPostExecute clears it; each getInstance call replaces it, so it
	 * refers only to the most recently created task.
	 */
	private static DownloadFileAsyncTask currentTask;
	
    private URLConnection connection=null;
	
    private InputStream input=null;

    private OutputStream output = null;    


	public FileLoadModel getFileLoadModel() {
		return fileLoadModel;
	}
	

	public void setFileLoadModel(FileLoadModel fileLoadModel) {
		this.fileLoadModel = fileLoadModel;
	}

	public FileLoadingDeligate getFileLoadingDeligate() {
		return fileLoadingDeligate;
	}

	public void setFileLoadingDeligate(FileLoadingDeligate fileLoadingDeligate) {
		this.fileLoadingDeligate = fileLoadingDeligate;
	}

	protected DownloadFileAsyncTask()
	{
	}
	
	
	
	
	/**
	 * Creates a new task and keeps it as the current instance until it finishes.
	 *  
	 * @return instance of DownloadFileAsyncTask
	 */
	public static DownloadFileAsyncTask getInstance()
	{
		currentTask = new DownloadFileAsyncTask();
		return currentTask;
	}
	

	/* 
	 * (non-Javadoc)
	 * @see android.os.AsyncTask#onPreExecute()
	 */
	@Override
	protected void onPreExecute() {
		
		super.onPreExecute();

		Logger.debug("Pre-execute-->" );
	}
	
	/*
	 * (non-Javadoc)
	 * @see android.os.AsyncTask#doInBackground(java.lang.Object[])
	 */
	@Override
	protected Boolean doInBackground(Void... params) {
		Process
				.setThreadPriority(1);
		
		boolean isSaved = false;

        // fileLoadModel must be set before execute; with a null URL nothing is downloaded and the
        // task reports false.
        if (fileLoadModel.getUrl() != null) {

			try {
				isSaved = saveFile(fileLoadModel.getUrl(),fileLoadModel
						.getLocalFilePath());

			} catch (Exception e) {
				e.printStackTrace();
			}
		}
        
		return isSaved;

	}
	
	
	/**
	 * saveFile
	 * method used to save file and also notify downloading progress level through publishProgress(values) method.
	 * 
	 * @param fileUrl
	 *            -- String parameter holds the file url
	 * @param fileLoc
	 *            -- String parameter holds the file save location
	 */

	
	public synchronized boolean saveFile(String fileUrl, String fileLoc) {
		FileUtils.getInstance().createFileIfNotExists(fileLoc);
		boolean isSaved;

		try {

			URL url = new URL(fileUrl);
			connection = url.openConnection();
            // Asks for bytes from the current file length onward; because the file was just
            // created if it was missing, a new file sends bytes=0-.
            connection.setRequestProperty("Range", "bytes=" + (new File(fileLoc).length()) + "-");
            connection.connect();			
			input= new BufferedInputStream(url.openStream());
			output = new FileOutputStream(fileLoc);
			
			byte data[] = new byte[1024];
			long total = 0;
			int count = 0;

			// total length to be downloaded,helpful for showing progress.
			int lenghtOfFile = connection.getContentLength();
		
			while ((count = input.read(data)) != -1) {
				// Progress is total*100/length, so 512 bytes of a 2048-byte file publishes 25;
				// getContentLength returns -1 when the length is unknown, and then no progress is
				// published.
				total += count;

				Logger.debug("total-->" + total);
				// publishing the progress....
				if (lenghtOfFile > 0)
					publishProgress((int) ((total * 100) / lenghtOfFile));
											
				output.write(data, 0, count);

				
			}

			output.flush();
			output.close();
			input.close();
			isSaved = true;
		} catch (Exception e) {
			isSaved = false;
			e.printStackTrace();
			try {
				if (output != null) output.close();
				if (input != null) input.close();
			} catch (IOException closeError) {
				closeError.printStackTrace();
			}
			// On any failure the streams are closed and the file at fileLoc is deleted, so a false
			// result is paired with removing the target.
			File fileToDelete = new File(fileLoc);
			fileToDelete.delete();
			e.printStackTrace();
		}

		return isSaved;

	}
	
	
	@Override
	protected void onProgressUpdate(Integer... values) {

		
		super.onProgressUpdate(values);
		Logger.debug("Donwload progress-->" + values[0]);
		
		if(fileLoadingDeligate!= null)
		{
			fileLoadingDeligate.onFileDonwloadProgress(values[0]);
		}
		
	}
	
	public void cancel() {

		Logger.debug("DownloadFileAsyncTask:cancelled");

		// Streams are closed only when both exist; a read or write in saveFile on a closed stream
		// throws and is handled as a failed download.
		if ((input != null) && (output != null)) {
			try {

				output.flush();
				output.close();
				input.close();

			} catch (IOException e) {

				e.printStackTrace();
			}

		}
		cancel(true);
	}
	

	@Override
	protected void onPostExecute(Boolean result) {
				
		super.onPostExecute(result);
		currentTask = null;
		
		// The delegate hears only of success; a false result produces no callback, and a cancelled
		// task goes to onCancelled instead of here.
		if(result && fileLoadingDeligate != null)
		{
			fileLoadingDeligate.onFileLoadSuccess(fileLoadModel.getLocalFilePath());
		}

	}
	
	
	/**
	 * Callbacks run on the main thread: onFileDonwloadProgress receives a 0 to 100 percentage, and
	 * onFileLoadSuccess receives the local path.
	 */
	public interface FileLoadingDeligate 	{
		
		abstract void onFileLoadSuccess(String filePath); 
		
		
		abstract void onFileDonwloadProgress(int progress);
	}
}
