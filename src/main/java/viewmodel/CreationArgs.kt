package viewmodel

/** Extra values handed to a view model factory along with the class to create. */
class CreationArgs
