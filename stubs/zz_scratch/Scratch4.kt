package dialog
object DialogUtils { fun showConfirmDialog(a: android.app.Activity, t: String, c: String, confirmTextColor: Int, r: (Boolean) -> Unit) {} }
