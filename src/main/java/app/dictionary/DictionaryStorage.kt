package app.dictionary

import java.io.File

/** Where the system user dictionary builder keeps the dictionary it builds: a folder of files. */
class DictionaryStorage(val file: File)
