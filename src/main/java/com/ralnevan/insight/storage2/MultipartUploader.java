/*
 * Streams a boundary-delimited POST body over one HttpURLConnection that the constructor opens.
 * Every part is written through whichever of two writers the chunked flag selected. Parts are
 * added with addField/writePart, writeFile or writeFiles, and each part opens with a decoded
 * prefix followed by the boundary. readResponse must be called last and only once: it writes the
 * closing boundary, finishes and releases the writer, checks for HTTP 200 and returns the response
 * body.
 */
package com.ralnevan.insight.storage2;

import com.ralnevan.insight.MonitorCrash;
import com.ralnevan.insight.sysinfo.FileUtils2;
import com.common.decrypt_string;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public final class MultipartUploader {
    private HttpURLConnection connection;
    private final String boundary;
    /**
     * Exactly one of bufferedWriter and chunkedWriter is created in the constructor, according to
     * chunked. Every write method branches on chunked to pick the live one, so the other stays
     * null.
     */
    private StreamWriter bufferedWriter;
    private BodyWriter chunkedWriter;
    private boolean chunked;
    /**
     * Appended to the header of every writePart part, after the key. writeFile and writeFiles do
     * not use it.
     */
    private String fileTag;

    public MultipartUploader(final String url, String tag, boolean chunked) throws IOException {
        this.fileTag = tag;
        this.chunked=chunked;
        String BOUNDARY = decrypt_string.decrypt(new int[]{61269,20,20,20}); //边界标识
        // The boundary is the decoded marker, then the current time in milliseconds, then the same
        // marker again. With a clock reading of 12345 and marker M it becomes M12345M, so separate
        // uploads normally get different boundaries.
        boundary = BOUNDARY + System.currentTimeMillis() + BOUNDARY;
        URL uri = new URL(url);
        connection = (HttpURLConnection) uri.openConnection();
        connection.setUseCaches(false);
        connection.setDoOutput(true);
        connection.setDoInput(true);
        connection.setRequestMethod("POST");
        // Custom headers are added before any output stream is requested, because
        // HttpURLConnection rejects setRequestProperty once the connection is established.
        if (MonitorCrash.mCustomRequestHeader != null) {
            MonitorCrash.mCustomRequestHeader.addRequestHeader(connection);
        }
        connection.setRequestProperty(decrypt_string.decrypt(new int[]{16577,130,174,175,181,164,175,181,236,149,184,177,164}), decrypt_string.decrypt(new int[]{29554,31,7,30,6,27,2,19,0,6,93,20,29,0,31,95,22,19,6,19,73,82,16,29,7,28,22,19,0,11,79}) + boundary);
        // In chunked mode an extra request header is set first. getOutputStream connects in either
        // branch, so all request properties must be set above this point.
        if(chunked){
            connection.setRequestProperty(decrypt_string.decrypt(new int[]{65138,49,29,28,6,23,28,6,95,55,28,17,29,22,27,28,21}), decrypt_string.decrypt(new int[]{60486,33,60,47,54}));
            chunkedWriter = new BodyWriter(connection.getOutputStream());
        }else{
            bufferedWriter  = new StreamWriter(connection.getOutputStream());
        }
    }

    public void addField(String key, String value) {
        writePart(key, value);
    }

    public final String readResponse() throws IOException{
        List<String> lines = new ArrayList<>();
        // The closing marker wraps the boundary between two decoded pieces and must be the last
        // thing written to the body.
        String endRes = decrypt_string.decrypt(new int[]{63008,45,42,13,13}) + boundary + decrypt_string.decrypt(new int[]{41101,160,160,128,135});
        byte[] end_data = endRes.getBytes();// 数据结束标志
        if(chunked){
            chunkedWriter.write(end_data);
            // The chunked writer is finished before release, while the buffered one is flushed.
            // Both are released before getResponseCode, which completes the request.
            chunkedWriter.finish();
            chunkedWriter.release();
        }else{
            bufferedWriter.write(end_data);
            bufferedWriter.flush();
            bufferedWriter.release();
        }

        int res = connection.getResponseCode();
        // Any status other than 200 raises an IOException whose message ends with the numeric
        // code, for example 500. The body is not read in that case.
        if(res!=HttpURLConnection.HTTP_OK)throw new IOException(decrypt_string.decrypt(new int[]{32089,10,60,43,47,60,43,121,43,60,45,44,43,55,60,61,121,55,54,55,116,22,18,121,42,45,56,45,44,42,99,121}) + res);

        InputStream in = connection.getInputStream();
        InputStreamReader is = new InputStreamReader(in);
        BufferedReader reader = new BufferedReader(is);
        String line;
        while ((line = reader.readLine()) != null) {
            lines.add(line);
        }
        reader.close();
        connection.disconnect();
        // Lines are concatenated with no separator, so a response with lines "a" and "b" is
        // returned as "ab".
        StringBuilder builder=new StringBuilder();
        for(String line1: lines){
            builder.append(line1);
        }
        return builder.toString();
    }

    /**
     * Writes one part whose header names key twice, then hands the active writer and all files to
     * FileUtils2.zipFiles to produce the content, then writes the part trailer. Only the buffered
     * writer is flushed after the trailer.
     */
    public void writeFiles(String key,File... files) throws IOException {

        //发送上传文件数据
        StringBuilder sb = new StringBuilder(decrypt_string.decrypt(new int[]{61462,59,59})).append(boundary)
                .append(decrypt_string.decrypt(new int[]{2587,22,17,88,116,117,111,126,117,111,54,95,114,104,107,116,104,114,111,114,116,117,33,59,125,116,105,118,54,127,122,111,122,32,59,117,122,118,126,38,57}))
                .append(key).append(decrypt_string.decrypt(new int[]{19155,241,232,243,181,186,191,182,189,178,190,182,238,241})).append(key).append(decrypt_string.decrypt(new int[]{28094,156,179,180,253,209,208,202,219,208,202,147,234,204,223,208,205,216,219,204,147,251,208,221,209,218,215,208,217,132,158,220,215,208,223,204,199,179,180,179,180}));
        if(chunked){
            chunkedWriter.write(sb.toString().getBytes());
        }else{
            bufferedWriter.write(sb.toString().getBytes());
        }


        FileUtils2.zipFiles(chunked?chunkedWriter:bufferedWriter,files);

        if(chunked){
            chunkedWriter.write(decrypt_string.decrypt(new int[]{9723,246,241}).getBytes());
        }else{
            bufferedWriter.write(decrypt_string.decrypt(new int[]{9723,246,241}).getBytes());
            bufferedWriter.flush();
        }

    }

    /**
     * Writes one file part in this order: a header with key and file.getName(); one extra header
     * line per params entry, made of a decoded prefix, the key, a decoded separator, the value and
     * newLine; a closing header block; then the raw file bytes.
     */
    public void writeFile(String key, File file, Map<String,String> params) throws IOException {

        //发送上传文件数据
        StringBuilder sb = new StringBuilder(decrypt_string.decrypt(new int[]{10879,82,82})).append(boundary)
                .append(decrypt_string.decrypt(new int[]{35781,200,207,134,170,171,177,160,171,177,232,129,172,182,181,170,182,172,177,172,170,171,255,229,163,170,183,168,232,161,164,177,164,254,229,171,164,168,160,248,231}))
                .append(key).append(decrypt_string.decrypt(new int[]{50043,89,64,91,29,18,23,30,21,26,22,30,70,89})).append(file.getName()).append(decrypt_string.decrypt(new int[]{41501,63}));
        String newLine = decrypt_string.decrypt(new int[]{41501,63});
        // params must be non-null, since entrySet is called on it. An empty map adds no extra
        // header lines.
        for(Map.Entry<String,String> entry:params.entrySet()){
            sb.append(decrypt_string.decrypt(new int[]{12978,137,146})).append(entry.getKey()).append(decrypt_string.decrypt(new int[]{11720,245,234})).append(entry.getValue()).append(newLine);
        }
        sb.append(decrypt_string.decrypt(new int[]{54112,109,106,35,15,14,20,5,14,20,77,52,18,1,14,19,6,5,18,77,37,14,3,15,4,9,14,7,90,64,2,9,14,1,18,25,109,106,109,106}));
        if(chunked){
            chunkedWriter.write(sb.toString().getBytes());
        }else{
            bufferedWriter.write(sb.toString().getBytes());
        }
        FileInputStream fos = new FileInputStream(file);
        byte[] buffer = new byte[8192]; //8k
        int len;
        // The loop has no braces, so the if/else below is its whole body. It copies up to 8192
        // bytes per read until read returns -1.
        while ((len=fos.read(buffer))!=-1)
            if(chunked){
                chunkedWriter.write(buffer,0,len);
            }else{
                bufferedWriter.write(buffer,0,len);
            }

        fos.close();
        if(chunked){
            chunkedWriter.write(decrypt_string.decrypt(new int[]{32936,165,162}).getBytes());

        }else{
            bufferedWriter.write(decrypt_string.decrypt(new int[]{32936,165,162}).getBytes());
            bufferedWriter.flush();
        }

    }

    /**
     * Header write failures and value write failures are caught and ignored separately. A failed
     * header write still lets the value be attempted, and the caller never sees an IOException.
     */
    public void writePart(final String key, final String value) {
        StringBuilder sb = new StringBuilder(decrypt_string.decrypt(new int[]{49597,144,144})).append(boundary).append(decrypt_string.decrypt(new int[]{55595,38,33,104,68,69,95,78,69,95,6,111,66,88,91,68,88,66,95,66,68,69,17,11,77,68,89,70,6,79,74,95,74,16,11,69,74,70,78,22,9}))
                .append(key).append(decrypt_string.decrypt(new int[]{33850,24,55,48,121,85,84,78,95,84,78,23,110,67,74,95,0,26,78,95,66,78,21,74,86,91,83,84,1,26,89,82,91,72,73,95,78,7}))
                .append(fileTag) .append(decrypt_string.decrypt(new int[]{40030,83,84,83,84}));
        try {
            if(chunked){
                chunkedWriter.write(sb.toString().getBytes());
            }else{
                bufferedWriter.write(sb.toString().getBytes());
            }
        } catch (IOException e) {
        }

        // getBytes uses the platform default charset, so non-ASCII values are encoded by the
        // device default.
        byte[] sendData = value.getBytes();// 把数据转换成byte数组
        try {
            if(chunked){
                chunkedWriter.write(sendData);
                chunkedWriter.write(decrypt_string.decrypt(new int[]{20553,68,67}).getBytes());
            }else{
                bufferedWriter.write(sendData);
                bufferedWriter.write(decrypt_string.decrypt(new int[]{20553,68,67}).getBytes());
            }
        } catch (IOException e) {
        }
    }

}
