package app.http;

public class StringUtils {
    /**
     * 验证字符串是否为空
     *
     * @param param 待验证的字符串
     * @return True | False
     */
    public static boolean isEmpty(String param) {
        if (param == null) {
            return true;
        }
        boolean isEmpty = param.length() == 0 || "".equals(param);

        return isEmpty;
    }

    /**
     * 验证字符串不为空
     *
     * @param param 待验证的字符串
     * @return True | False
     */
    public static boolean isNotEmpty(String param) {
        return !isEmpty(param);
    }

}
