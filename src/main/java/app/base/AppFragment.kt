/*
 * An empty open fragment base that inherits the login, loading and toast helpers.
 */
package app.base

open class AppFragment : LoginFragment() {
}
