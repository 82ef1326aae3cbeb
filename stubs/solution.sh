#!/bin/sh
# Stand-in for a real solution: binary search over 1..100, guided by the interactor's replies.
lo=1
hi=100
while :; do
	guess=$(((lo + hi) / 2))
	echo "$guess"
	read reply || exit
	case "$reply" in
	">") lo=$((guess + 1)) ;;
	"<") hi=$((guess - 1)) ;;
	*) exit ;;
	esac
done
