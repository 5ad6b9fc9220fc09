package common

/** A file of an external dictionary zip: one that names a dictionary part (DictionaryZipMappedEntry) or one that names none (UnrecognizedEntry). */
abstract class CandidateAction
