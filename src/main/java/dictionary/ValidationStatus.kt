package dictionary

/** Whether a dictionary file passed validation ([ValidationResult]). */
enum class ValidationStatus { VALID, INVALID }
