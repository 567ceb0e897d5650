package app.api

/**
 * The app's settings handed to ManagerAppConfig (MyBaseApp.provideAppConfig); the framework reads
 * none of its own yet.
 */
interface AppConfig
