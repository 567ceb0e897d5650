package env

/**
 * Which server the app talks to. PhoneApi's companion reads this once, the first time PhoneApi is
 * used, so set it before that (in the start and in tests: before the Application is created).
 *
 * Left alone, a non-production app talks to the fixed test host in PhoneApi, which no run or test
 * here may call: the start and the tests set [serverUrl] to the stand-in server on 127.0.0.1.
 */
object BuildEnv {
    /**
     * The production hosts when true, the test hosts when false.
     */
    @JvmStatic
    var isProduction: Boolean = false

    /**
     * When set, e.g. "http://127.0.0.1:8080/" (ending with "/"), the app talks to this server
     * alone: the API at it and the H5 pages under "<serverUrl>hyphone", in place of the hosts
     * above. The start and the tests give it as the system property "buildEnv.serverUrl".
     */
    @JvmStatic
    var serverUrl: String? = System.getProperty("buildEnv.serverUrl")
}
