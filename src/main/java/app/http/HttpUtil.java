/*
 * Sends a JSON HTTP request through HttpURLConnection and returns the status and body as a
 * Response; helpers read a stream into a string, build signed authentication headers and check the
 * URL scheme. request validates the URL, sets caller headers and then fixed ones, writes the body,
 * and reads either the success stream or the error stream. post is request fixed to POST with a
 * ten-second timeout. Failures do not throw: they print a stack trace and yield code -1.
 */
package app.http;

import java.io.BufferedReader;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Serializable;
import java.net.ConnectException;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.ProtocolException;
import java.net.URL;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class HttpUtil {

    /**
     * Result of request: code is 0 for HTTP 200, the real status for any other status, and -1 when
     * the URL is rejected or an I/O error occurs.
     */
    public static class Response implements Serializable {
        public int code;
        public String body;

        public Response(int code, String body) {
            this.code = code;
            this.body = body;
        }

        public int getCode() {
            return code;
        }

        public String getBody() {
            return body;
        }

        @Override
        public String toString() {
            // The body is printed under the label "result".
            return "Response{" +
                    "code=" + code +
                    ", result='" + body + '\'' +
                    '}';
        }
    }

    public static Response post(String src,Map<String,String>mapHeader,String data) {
        // 10000 ms is used for both the connect and the read timeout.
        return request(src,"POST",10000,mapHeader,data);
    }

    public static Response request(String path,String method,int readTimeout,Map<String,String>mapHeader,String data){
        // Returned unchanged when any caught exception occurs before a response is assigned.
        Response response = new Response(-1, "");
        if(!isValidUrl(path)){
            return new Response(-1, "请求地址格式不正确");
        }
        // Null data becomes an empty body so getBytes below cannot fail; an empty body is still
        // sent with Content-Length 0.
        if(StringUtils.isEmpty(data)){
            data="";
        }
        HttpURLConnection connection =null;
        try {
            URL url= new URL(path);
            connection = (HttpURLConnection)url.openConnection();
            connection.setRequestMethod(method);// 提交模式
            connection.setReadTimeout(readTimeout); //设置读取超时时间
            connection.setConnectTimeout(readTimeout); //设置连接超时时间
            connection.setDoOutput(true); // 是否输入参数
            connection.setDoInput(true);

            // Caller headers go first, so the fixed headers below overwrite any of the same name,
            // for example a caller's Content-Type.
            if(null!=mapHeader && mapHeader.size()>0){
                Set<String> keys=mapHeader.keySet();
                for (String key: keys) {
                    connection.setRequestProperty(key, mapHeader.get(key));
                }
            }

            connection.setRequestProperty("Connection", "Keep-Alive");// 维持长连接
            connection.setRequestProperty("Charset", "UTF-8");
            connection.setRequestProperty("Content-Type", "application/json; charset=UTF-8");
            connection.setRequestProperty("accept", "application/json");
            byte[] bypes = data.getBytes();
            // Content-Length counts bytes, not characters, so multibyte text gives a larger value
            // than its length.
            connection.setRequestProperty("Content-Length", String.valueOf(bypes.length));
            // Opening the output stream connects, so every request property must already be set
            // above.
            DataOutputStream outputStream = new DataOutputStream(connection.getOutputStream());
            outputStream.write(bypes);// 输入参数
            outputStream.flush();
            outputStream.close();
            // Blocks until the status line arrives or the read timeout expires.
            int code = connection.getResponseCode();
            // Only 200 counts as success. Any other status, including other 2xx codes, keeps its
            // number and reads the error stream; readBody returns "" when that stream is null.
            if(connection.HTTP_OK==code){
                response=new Response(0,readBody(connection.getInputStream()));
            }else{
                response=new Response(code,readBody(connection.getErrorStream()));
            }
        } catch (ConnectException e) {
            // Every catch prints and falls through, so the caller gets the -1 default. The three
            // specific types are subclasses of IOException and must precede it.
            e.printStackTrace();
        } catch (MalformedURLException e) {
            e.printStackTrace();
        }catch (ProtocolException e) {
            e.printStackTrace();
        } catch (IOException e){
            e.printStackTrace();
        }finally {
            if(null!=connection){
                // Runs on success and on failure, releasing the connection either way.
                connection.disconnect();
            }
        }
        return response;
    }

    /**
     * Joins all lines into one string, using the platform default charset, and closes the stream
     * even if reading fails.
     */
    public static String readBody(InputStream inputStream){
        // A status with no body, such as 204, gives no stream.
        if (inputStream == null) {
            return "";
        }
        InputStreamReader isr= new InputStreamReader(inputStream);
        BufferedReader bufferedReader= new BufferedReader(isr);
        StringBuilder builder= new StringBuilder();
        try {
            String line="";
            // readLine strips line terminators, so "a\nb" comes back as "ab".
            while(null!=(line=bufferedReader.readLine())){
                builder.append(line);
            }
        } catch (IOException e) {
            e.printStackTrace();
        }finally {
            try {
                bufferedReader.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
            try {
                isr.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
            try {
                inputStream.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return builder.toString();
    }

    /**
     * The signature is the hex HMAC-SHA256, keyed with secretKey, of dateTime followed by the hex
     * SHA-256 of data. For example, dateTime "T" and a data hash h give the HMAC of "T"+h. The
     * data must be the same string later sent as the body.
     */
    public static HashMap<String,String> buildAuthHeaders(String data,String accessKey,String secretKey,String dateTime){
        String dataSha256Hex=Hashing.sha256Hex(data);
        String dataToHmac=dateTime+""+dataSha256Hex;
        String signature=Hashing.hmacSha256Hex(dataToHmac,secretKey);
        // Returns three headers: the access key, the date-time and the signature.
        HashMap<String,String> mapAuthHeaders= new HashMap();
        mapAuthHeaders.put("Platform-Access-Key", accessKey);
        mapAuthHeaders.put("Platform-Request-DateTime", dateTime);
        mapAuthHeaders.put("Platform-Request-Signature", signature);
        return mapAuthHeaders;
    }


    public static boolean isValidUrl(String url) {
        Pattern p = Pattern
                .compile("^(http|https)://.*$");
        Matcher matcher = p.matcher(url);
        return matcher.matches();
    }

}
