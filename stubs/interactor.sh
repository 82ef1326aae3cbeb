#!/bin/sh
# Stand-in for a real interactor: judges guesses of a secret number (SECRET, 37 when unset).
secret=${SECRET:-37}
n=0
while read guess; do
	n=$((n + 1))
	if [ "$guess" -lt "$secret" ]; then
		echo ">"
	elif [ "$guess" -gt "$secret" ]; then
		echo "<"
	else
		echo "guessed in $n" >&2
		echo "="
	fi
done
